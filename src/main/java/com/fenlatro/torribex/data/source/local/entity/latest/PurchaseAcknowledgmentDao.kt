/*
 * Declares the Room queries for the purchase tokens stored per movie_id. Adding a row for a movie
 * that already has one replaces it, the lookup yields null when no row exists, and deletion
 * removes that movie's row.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The movie_purchase_acknowledgment table: the purchase token kept per movie.
 */
@Dao
interface PurchaseAcknowledgmentDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addPurchaseData(entity: PurchaseAcknowledgmentEntity)

    @Query("SELECT * FROM movie_purchase_acknowledgment WHERE movie_id = :movieId")
    suspend fun getPurchaseData(movieId: String): PurchaseAcknowledgmentEntity?

    @Query("DELETE FROM movie_purchase_acknowledgment WHERE movie_id = :movieId")
    suspend fun deletePurchaseData(movieId: String)
}
