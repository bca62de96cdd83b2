/*
 * Declares suspend-style storage for purchase acknowledgment records, each written as a whole
 * entity and then read or deleted by movie id.
 */
package com.fenlatro.torribex.core.database.specs;

import kotlin.coroutines.Continuation;

import com.fenlatro.torribex.data.source.local.entity.latest.PurchaseAcknowledgmentEntity;

import kotlin.Unit;

public interface PurchaseAcknowledgmentDataSource {

    Object insertPurchaseAcknowledgment(PurchaseAcknowledgmentEntity entity, Continuation<? super Unit> continuation);

    /**
     * The lookup key is the movie id, not a product id.
     */
    Object getPurchaseAcknowledgmentByMovieId(String movieId, Continuation<? super PurchaseAcknowledgmentEntity> continuation);

    Object deletePurchaseAcknowledgmentByMovieId(String movieId, Continuation<? super Unit> continuation);
}
