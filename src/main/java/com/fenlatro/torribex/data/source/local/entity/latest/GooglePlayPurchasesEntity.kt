/*
 * Room entity with one row for each store purchase, keyed by its purchase token.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Because the key is platformPurchaseId alone, several rows may share one productId, which is why
 * the DAO's product lookups use LIMIT 1.
 */
@Entity(
    tableName = "google_play_purchases",
    primaryKeys = ["platformPurchaseId"]
)
data class GooglePlayPurchasesEntity(
    @ColumnInfo(name = "platformPurchaseId") val platformPurchaseId: String,
    @ColumnInfo(name = "platformAccountId") val platformAccountId: String,
    @ColumnInfo(name = "productId") val productId: String,
    @ColumnInfo(name = "purchaseTime") val purchaseTime: Long,
    @ColumnInfo(name = "purchaseState") val purchaseState: Int,
    @ColumnInfo(name = "isAcknowledged") val isAcknowledged: Boolean
)
