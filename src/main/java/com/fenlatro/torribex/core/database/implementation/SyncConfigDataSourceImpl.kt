/*
 * Wraps a sync config DAO so that every read, write and delete runs on the injected dispatcher,
 * which defaults to Dispatchers.IO. Each method catches any Exception from the DAO and logs it at
 * debug level instead of rethrowing it. On failure, reads fall back to an empty list or null, and
 * writes simply return. Only the DAO and the dispatcher are held, so calls need no set order.
 */
package com.fenlatro.torribex.core.database.implementation

import app.util.AppLogger
import com.fenlatro.torribex.core.database.specs.SyncConfigDataSource
import com.fenlatro.torribex.data.source.local.entity.latest.SyncConfigDao
import com.fenlatro.torribex.data.source.local.entity.latest.SyncConfigEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Passing another dispatcher, such as a test dispatcher, moves every DAO call onto it.
 */
class SyncConfigDataSourceImpl(
    private val syncConfigDao: SyncConfigDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SyncConfigDataSource {
    override suspend fun getAll(): List<SyncConfigEntity> =
        try {
            // withContext sits inside the try, so an Exception thrown on the IO thread is rethrown
            // here and caught below.
            withContext(ioDispatcher) {
                syncConfigDao.getAll()
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error in fetching movies: ${e.message}", e)
            // An empty list means either that there are no rows or that the read failed, and
            // callers cannot tell which.
            listOf()
        }

    override suspend fun insertOrUpdate(syncConfig: SyncConfigEntity) {
        try {
            withContext(ioDispatcher) {
                syncConfigDao.insertOrUpdate(syncConfig)
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error in inserting movies $syncConfig: ${e.message}", e)
        }
    }
    override suspend fun getSyncConfig(
        movieId: String,
        trackId: String
    ): SyncConfigEntity? =
        try {
            withContext(ioDispatcher) {
                // A null result may come from the DAO or from the catch below.
                syncConfigDao.getSyncConfig(movieId,trackId)
            }
        } catch (e: Exception) {
            AppLogger.debug("MovieDataSourceImpl", "Error in fetching movie with movie id $movieId : ${e.message}", e)
            null
        }

    override suspend fun insertAll(syncConfigs: List<SyncConfigEntity>) {
        try {
            withContext(ioDispatcher) {
                syncConfigDao.insertAll(syncConfigs)
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error in inserting movies $syncConfigs: ${e.message}", e)
        }
    }

    override suspend fun deleteById(
        movieId: String,
        trackId: String
    ) {
        try {
            withContext(ioDispatcher) {
                // A failed delete is only logged, so the caller gets no sign that the row may
                // still exist.
                syncConfigDao.deleteById(movieId, trackId)
            }
        } catch (e: Exception) {
            AppLogger.debug("MovieDataSourceImpl", "Error deleting movie with movie id $movieId: ${e.message}", e)
        }
    }

    companion object {
        const val TAG = "SyncConfigDataSourceImpl"
    }
}
