package com.fenlatro.torribex.core.database.specs

import com.fenlatro.torribex.data.source.local.entity.latest.PurchaseAcknowledgmentEntity

/**
 * Kotlin form of PurchaseAcknowledgmentDataSource.java, so that its implementation overrides it with suspend functions.
 */
interface PurchaseAcknowledgmentDataSource {
    suspend fun insertPurchaseAcknowledgment(entity: PurchaseAcknowledgmentEntity)
    suspend fun getPurchaseAcknowledgmentByMovieId(movieId: String): PurchaseAcknowledgmentEntity?
    suspend fun deletePurchaseAcknowledgmentByMovieId(movieId: String)
}
