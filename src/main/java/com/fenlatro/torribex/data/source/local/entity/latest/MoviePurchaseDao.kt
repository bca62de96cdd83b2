/*
 * Declares suspend Room operations on movie_purchase, whose implementation Room generates from
 * these annotations. Writes differ in how they treat a clashing row: the REPLACE inserts overwrite
 * it, while insertAllOnlyNewPurchase keeps it.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * The movie_purchase table: one purchase row per movie.
 */
@Dao
interface MoviePurchaseDao {
    /**
     * REPLACE: a row clashing on a key is deleted and the new one is written, so its earlier
     * values are lost.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPurchase(purchase: MoviePurchaseEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(purchases: List<MoviePurchaseEntity>)

    /**
     * Rows whose movie_id is already stored are skipped, so their purchaseStatus stays.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAllOnlyNewPurchase(purchases: List<MoviePurchaseEntity>)

    @Update
    suspend fun updatePurchase(purchase: MoviePurchaseEntity)

    /**
     * No ORDER BY, so if several rows share product_id, which one is returned is not fixed.
     */
    @Query("SELECT * FROM movie_purchase WHERE product_id = :productId LIMIT 1")
    suspend fun getPurchaseByProductId(productId: String): MoviePurchaseEntity?

    @Query("SELECT * FROM movie_purchase WHERE movie_id = :movieId")
    suspend fun getPurchaseByMovieId(movieId: String): MoviePurchaseEntity?

    @Query("SELECT * FROM movie_purchase")
    suspend fun getAllPurchasedMovies(): List<MoviePurchaseEntity>

    @Query("DELETE FROM movie_purchase")
    suspend fun deleteAllPurchases()

    @Delete
    suspend fun deletePurchase(purchase: MoviePurchaseEntity)

    @Query("DELETE FROM movie_purchase WHERE movie_id = :movieId")
    suspend fun deletePurchaseByMovieId(movieId: String)
}
