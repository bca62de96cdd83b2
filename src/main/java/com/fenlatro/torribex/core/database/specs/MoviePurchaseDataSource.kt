/*
 * Suspend contract for stored movie purchases: inserts, lookups by product id or movie id, a full
 * list, an update, and deletes by entity, by movie id or of all rows.
 */
package com.fenlatro.torribex.core.database.specs

import com.fenlatro.torribex.data.source.local.entity.latest.MoviePurchaseEntity

/**
 * Kotlin form of MoviePurchaseDataSource.java, so that its implementation overrides it with suspend functions.
 */
interface MoviePurchaseDataSource {
    suspend fun insertPurchase(moviePurchase: MoviePurchaseEntity)
    suspend fun insertAll(moviePurchases: List<MoviePurchaseEntity>)
    suspend fun insertAllOnlyNewPurchase(moviePurchaseEntities: List<MoviePurchaseEntity>)
    /**
     * Both single lookups, by product id here and by movie id below, are nullable, so callers must
     * check the result before use.
     */
    suspend fun getPurchaseByProductId(productId: String): MoviePurchaseEntity?
    suspend fun getAllPurchasedMovies(): List<MoviePurchaseEntity>
    suspend fun getPurchaseByMovieId(movieId: String): MoviePurchaseEntity?
    suspend fun updatePurchase(moviePurchase: MoviePurchaseEntity)
    suspend fun deleteAllPurchases()
    suspend fun deletePurchase(moviePurchase: MoviePurchaseEntity)
    suspend fun deletePurchaseByMovieId(movieId: String)
}
