package com.fenlatro.torribex.core.database.specs

import com.fenlatro.torribex.data.source.local.entity.latest.GooglePlayPurchasesEntity

/**
 * Kotlin form of GooglePlayPurchasesDataSource.java, so that its implementation overrides it with suspend functions.
 */
interface GooglePlayPurchasesDataSource {
    suspend fun insertPurchase(entity: GooglePlayPurchasesEntity)
    suspend fun insertAll(list: List<GooglePlayPurchasesEntity>)
    suspend fun getPurchaseByProductId(productId: String): GooglePlayPurchasesEntity?
    suspend fun deleteAllPurchases()
}
