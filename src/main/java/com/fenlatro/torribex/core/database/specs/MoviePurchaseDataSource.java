/*
 * Declares suspend-style storage for movie purchase records, addressed either by product id or by
 * movie id. Rows can be inserted singly or in bulk, updated, and deleted singly, by movie id or
 * all at once; each result arrives through the Continuation.
 */
package com.fenlatro.torribex.core.database.specs;

import kotlin.coroutines.Continuation;

import com.fenlatro.torribex.data.source.local.entity.latest.MoviePurchaseEntity;

import java.util.List;

import kotlin.Unit;

/**
 * Contract for local database
 *
 */
public interface MoviePurchaseDataSource {

    Object insertPurchase(MoviePurchaseEntity purchase, Continuation<? super Unit> continuation);

    Object insertAll(List<MoviePurchaseEntity> purchases, Continuation<? super Unit> continuation);

    /**
     * A second bulk insert beside insertAll; only the name marks the difference, so check the
     * implementation before using one in place of the other.
     */
    Object insertAllOnlyNewPurchase(List<MoviePurchaseEntity> purchases, Continuation<? super Unit> continuation);

    Object getPurchaseByProductId(String productId, Continuation<? super MoviePurchaseEntity> continuation);

    Object getAllPurchasedMovies(Continuation<? super List<MoviePurchaseEntity>> continuation);

    Object getPurchaseByMovieId(String movieId, Continuation<? super MoviePurchaseEntity> continuation);

    Object updatePurchase(MoviePurchaseEntity purchaseEntity, Continuation<? super Unit> continuation);

    Object deleteAllPurchases(Continuation<? super Unit> continuation);

    Object deletePurchase(MoviePurchaseEntity purchase, Continuation<? super Unit> continuation);

    Object deletePurchaseByMovieId(String movieId, Continuation<? super Unit> continuation);
}
