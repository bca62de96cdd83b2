/*
 * Wraps CategoryDao so each category operation runs on ioDispatcher and never passes an exception
 * to the caller. Writes log the failure and return normally, and the read returns an empty list.
 * Callers therefore cannot tell a failed read from an empty table, or a failed write from a
 * successful one.
 */
package com.fenlatro.torribex.core.database.implementation

import android.util.Log
import app.util.AppLogger
import com.fenlatro.torribex.core.database.dao.CategoryDao
import com.fenlatro.torribex.core.database.specs.CategoryLocalDataSource
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryLocalDataSourceImpl(
    private val categoryDao: CategoryDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CategoryLocalDataSource {

    /**
     * A failure here is logged and swallowed, so the caller cannot tell whether any rows were
     * removed.
     */
    override suspend fun deleteAll() {
        try {
            return withContext(ioDispatcher) {
                categoryDao.deleteAll()
            }
        } catch (e: Exception) {
            AppLogger.error(
                TAG,
                "Error in deleting all categories: ${e.message}",
                e
            )
        }
    }

    override suspend fun getAllCategories(): List<CategoryEntity> {
        return withContext(ioDispatcher) {
            // The try sits inside withContext, so the catch runs on the IO dispatcher. A null
            // result from the DAO becomes an empty list, just as a failure does.
            try {
                return@withContext categoryDao.getAllCategories() ?: emptyList()
            } catch (e: Exception) {
                Log.d(
                    TAG,
                    "Error fetching categories: ${e.message}",
                    e
                )
            }
            return@withContext emptyList()
        }
    }

    override suspend fun insertAll(categories: List<CategoryEntity>)  {
        // The try surrounds withContext, so an exception raised on the IO dispatcher is caught
        // back on the caller's context and only logged.
        try {
            return withContext(ioDispatcher) {
                categoryDao.insertAllCategories(categories)
            }
        } catch (e: Exception) {
            AppLogger.error(
                TAG,
                "Error inserting movie categories: ${e.message}",
                e
            )
        }
    }

    companion object {
        const val TAG = "CategoryLocalDataSourceImpl"
    }
}
