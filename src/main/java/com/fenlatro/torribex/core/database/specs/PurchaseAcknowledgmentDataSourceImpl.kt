/*
 * Runs each purchase acknowledgment DAO call, keyed by movie id, on the injected dispatcher and
 * catches and logs any exception instead of rethrowing it, so every method returns normally.
 */
package com.fenlatro.torribex.core.database.specs

import com.fenlatro.torribex.data.source.local.entity.latest.PurchaseAcknowledgmentDao
import com.fenlatro.torribex.data.source.local.entity.latest.PurchaseAcknowledgmentEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.AppLogger

/**
 * Implementation of [PurchaseAcknowledgmentDataSource] backed by [PurchaseAcknowledgmentDao].
 */
class PurchaseAcknowledgmentDataSourceImpl(
    private val purchaseAcknowledgmentDao: PurchaseAcknowledgmentDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PurchaseAcknowledgmentDataSource {

    override suspend fun deletePurchaseAcknowledgmentByMovieId(movieId: String) {
        try {
            // The DAO work moves to ioDispatcher, which is Dispatchers.IO unless another is
            // injected, so callers need not switch threads themselves.
            withContext(ioDispatcher) {
                purchaseAcknowledgmentDao.deletePurchaseData(movieId)
            }
        } catch (e: Exception) {
            // A failed delete is only logged at debug level, and the caller is not told that the
            // row may remain.
            AppLogger.debug(TAG, "Error in deleting pruchase acknowlegmenet with movieId: $movieId")
        }
    }

    override suspend fun getPurchaseAcknowledgmentByMovieId(
        movieId: String
    ): PurchaseAcknowledgmentEntity? {
        return try {
            withContext(ioDispatcher) {
                purchaseAcknowledgmentDao.getPurchaseData(movieId)
            }
        } catch (e: Exception) {
            AppLogger.error(TAG, "Error fetching acknowledgment for movieId: $movieId", e)
            // Any failure is logged with its exception and returned as null, so callers see it the
            // same way as a missing acknowledgment.
            null
        }
    }

    override suspend fun insertPurchaseAcknowledgment(entity: PurchaseAcknowledgmentEntity) {
        try {
            withContext(ioDispatcher) {
                purchaseAcknowledgmentDao.addPurchaseData(entity)
            }
        } catch (e: Exception) {
            // Insert errors are logged at debug level under a different tag and then swallowed, so
            // the caller is not told.
            AppLogger.debug(
                "MoviePurchaseDataSource",
                "Error in inserting purchaseAcknowledgment $entity"
            )
        }
    }

    companion object {
        const val TAG = "PurchaseAcknowledgmentDataSourceImpl"
    }
}
