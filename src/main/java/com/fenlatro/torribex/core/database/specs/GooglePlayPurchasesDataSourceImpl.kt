/*
 * Wraps a purchases DAO so that each call runs on a given dispatcher, which defaults to IO, and
 * any exception is logged and swallowed rather than reaching the caller. The lookup returns null
 * when it fails, and the writes simply return. Inserts are routed by product id: ids containing
 * "nonconsumable" get an existence check before a replace or insert, and all other ids go straight
 * to insert.
 */
package com.fenlatro.torribex.core.database.specs

import android.util.Log
import com.fenlatro.torribex.data.source.local.entity.latest.GooglePlayPurchasesDao
import com.fenlatro.torribex.data.source.local.entity.latest.GooglePlayPurchasesEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dispatcher is a constructor parameter, so another dispatcher can be passed in instead of IO.
 */
class GooglePlayPurchasesDataSourceImpl(private val moviePurchaseDao: GooglePlayPurchasesDao, private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) : GooglePlayPurchasesDataSource {
    companion object {
        const val TAG = "GooglePlayPurchasesDataSourceImpl"
    }

    /**
     * A null result covers both a missing row, if the DAO returns null for one, and a failed
     * query, and callers cannot tell these apart.
     */
    override suspend fun getPurchaseByProductId(productId: String): GooglePlayPurchasesEntity? {
        return try {
            withContext(ioDispatcher) {
                moviePurchaseDao.getPurchaseByProductId(productId)
            }
        } catch (e: Exception) {
            Log.d(TAG, "Error in fetching google purchase with product id ${productId} : ${e.message}", e)
            null
        }
    }

    /**
     * Failures are only logged, so the caller gets no sign that nothing was deleted.
     */
    override suspend fun deleteAllPurchases() {
        try {
            withContext(ioDispatcher) {
                moviePurchaseDao.deleteAllPurchases()
            }
        } catch (e: Exception) {
            Log.d(TAG, "Error in deleting all google purchase: ${e.message}", e)
        }
    }

    override suspend fun insertAll(list: List<GooglePlayPurchasesEntity>) {
        try {
            withContext(ioDispatcher) {
                moviePurchaseDao.insertAll(list)
            }
        } catch (e: Exception) {
            Log.d(TAG, "Error inserting all google purchase: ${e.message}", e)
        }
    }

    override suspend fun insertPurchase(entity: GooglePlayPurchasesEntity) {
        try {
            withContext(ioDispatcher) {
                // Non-consumable products are kept once per product id: replace if present, insert otherwise
                if(entity.productId.contains("nonconsumable")){
                    Log.d(TAG, "update ${entity}")
                    // The DAO returns a count, and any value of 1 or more counts as existing.
                    val exists = moviePurchaseDao.doesProductExist(entity.productId) > 0
                    Log.d(TAG, "doesProductExist ${exists}")
                    if(exists) {
                        Log.d(TAG, "UPDATE NON CONSUMABLE $entity")
                        moviePurchaseDao.replaceByProductId(entity)
                    } else {
                        Log.d(TAG, "INSERT NON CONSUMABLE $entity")
                        moviePurchaseDao.insertPurchase(entity)
                    }
                } else {
                    Log.d(TAG, "insert ${entity}")
                    // Other ids are inserted without an existence check.
                    moviePurchaseDao.insertPurchase(entity)
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, "Error inserting google purchase: ${e.message}", e)
        }
    }
}
