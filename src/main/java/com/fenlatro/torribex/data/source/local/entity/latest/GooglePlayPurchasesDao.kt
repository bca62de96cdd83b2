/*
 * Room data access for the google_play_purchases table, covering suspend inserts, lookups,
 * acknowledgement updates and deletes.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface GooglePlayPurchasesDao {

    /**
     * REPLACE overwrites any existing row that has the same platformPurchaseId primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPurchase(purchase: GooglePlayPurchasesEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(purchases: List<GooglePlayPurchasesEntity>)

    /**
     * Rows are matched by platformPurchaseId, and the call changes nothing if no row matches.
     */
    @Update
    suspend fun updatePurchase(purchase: GooglePlayPurchasesEntity)

    @Query("SELECT * FROM google_play_purchases")
    suspend fun getAllPurchases(): List<GooglePlayPurchasesEntity>

    /**
     * Returns the number of matching rows rather than a boolean, so 0 means the product is absent.
     */
    @Query("SELECT COUNT(*) FROM google_play_purchases WHERE productId = :productId")
    suspend fun doesProductExist(productId: String): Int

    /**
     * productId is not unique, so if several rows match, LIMIT 1 returns any one of them.
     */
    @Query("SELECT * FROM google_play_purchases WHERE productId = :productId LIMIT 1")
    suspend fun getPurchaseByProductId(productId: String): GooglePlayPurchasesEntity?

    @Query("DELETE FROM google_play_purchases WHERE platformPurchaseId = :purchaseToken")
    suspend fun deletePurchaseByToken(purchaseToken: String)

    @Query("DELETE FROM google_play_purchases")
    suspend fun deleteAllPurchases()

    @Query("DELETE FROM google_play_purchases WHERE productId = :productId")
    suspend fun deleteByProductId(productId: String)

    @Query("SELECT * FROM google_play_purchases WHERE platformPurchaseId = :purchaseToken LIMIT 1")
    suspend fun getPurchaseByToken(purchaseToken: String): GooglePlayPurchasesEntity?

    @Query("UPDATE google_play_purchases SET isAcknowledged = :status WHERE platformPurchaseId = :purchaseToken")
    suspend fun updateAcknowledgementStatus(purchaseToken: String, status: Boolean)

    /**
     * Runs as one transaction, so either both steps apply or neither does.
     */
    @Transaction
    suspend fun replaceByProductId(purchase: GooglePlayPurchasesEntity) {
        // Clears every row for the product first, so only the new row remains afterwards, even if
        // its token differs.
        deleteByProductId(purchase.productId)
        insertPurchase(purchase)
    }

    /**
     * IGNORE skips purchases whose token already exists, so stored fields such as isAcknowledged
     * are kept.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAllOnlyNewPurchase(purchases: List<GooglePlayPurchasesEntity>)
}
