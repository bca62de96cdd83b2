/*
 * Declares suspend-style storage for purchase records of the GooglePlayPurchasesEntity type:
 * insert one or many, look one up by product id, or clear them all. Each result reaches the caller
 * through the Continuation argument.
 */
package com.fenlatro.torribex.core.database.specs;

import kotlin.coroutines.Continuation;

import com.fenlatro.torribex.data.source.local.entity.latest.GooglePlayPurchasesEntity;

import java.util.List;

import kotlin.Unit;

/**
 * Contract for storing google play purchase details for given item
 *
 */
public interface GooglePlayPurchasesDataSource {

    Object insertPurchase(GooglePlayPurchasesEntity purchase, Continuation<? super Unit> continuation);

    Object insertAll(List<GooglePlayPurchasesEntity> purchases, Continuation<? super Unit> continuation);

    Object getPurchaseByProductId(String productId, Continuation<? super GooglePlayPurchasesEntity> continuation);

    Object deleteAllPurchases(Continuation<? super Unit> continuation);
}
