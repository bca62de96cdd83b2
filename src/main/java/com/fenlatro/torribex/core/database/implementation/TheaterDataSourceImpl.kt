/*
 * Wraps each TheaterDao call so it runs on ioDispatcher and any exception is logged at debug level
 * instead of reaching the caller. Write methods return normally even when the DAO throws, and read
 * methods return an empty list on failure, so an error looks the same to callers as having no
 * rows.
 */
package com.fenlatro.torribex.core.database.implementation

import app.util.AppLogger
import com.fenlatro.torribex.core.database.dao.TheaterDao
import com.fenlatro.torribex.core.database.specs.TheaterDataSource
import com.fenlatro.torribex.data.source.local.entity.latest.TheaterWithShowtimes
import com.fenlatro.torribex.data.source.local.entity.latest.TheatreEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ioDispatcher defaults to Dispatchers.IO; passing another dispatcher, such as a test one, changes
 * where every DAO call below runs.
 */
class TheaterDataSourceImpl(
    private val theaterDao: TheaterDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : TheaterDataSource {
    companion object {
        const val TAG = "TheaterDataSourceImpl"
    }


    @Suppress("TooGenericExceptionCaught")
    override suspend fun addTheaters(theaters: List<TheatreEntity>) {
        // The try wraps withContext, so an exception thrown on the IO dispatcher is rethrown at
        // this call site and caught here.
        try {
            withContext(ioDispatcher) {
                theaterDao.insertTheaters(theaters)
            }
        } catch (e: Exception) {
            // The message interpolates the whole theaters list, so its length grows with the
            // number of entities passed in.
            AppLogger.debug(TAG,"Error adding theaters $theaters: ${e.message}", e)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override suspend fun deleteAllTheaters() {
        try {
            withContext(ioDispatcher) {
                theaterDao.deleteAllTheaters()
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG,"Error deleting theaters: ${e.message}", e)
        }
    }


    @Suppress("TooGenericExceptionCaught")
    override suspend fun getTheaterWiseShowtimesForMovie(movieId: String): List<TheaterWithShowtimes> {
        // Here the try sits inside withContext, so the empty-list fallback is also produced on
        // ioDispatcher; callers get the same result either way.
        return withContext(ioDispatcher) {
            try {
                theaterDao.getTheatersWithShowtimesForMovie(movieId)
            } catch (e: Exception) {
                AppLogger.debug(TAG,"Error fetching theaters with showtimes for movie $movieId: ${e.message}", e)
                emptyList()
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override suspend fun getTheaters(): List<TheatreEntity> {
        return try {
            withContext(ioDispatcher) {
                theaterDao.getAllTheaters()
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG,"Error fetching theaters: ${e.message}", e)
            // The value of the whole try expression becomes the return value, so a failed query
            // yields this empty list.
            emptyList()
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override suspend fun getTheatersForIds(theaterIds: Set<String>): List<TheatreEntity> {
        return withContext(ioDispatcher) {
            try {
                theaterDao.getTheatersForIds(theaterIds)
            } catch (e: Exception) {
                AppLogger.debug(TAG,"Error in fetching theaters for ids $theaterIds: ${e.message}", e)
                emptyList()
            }
        }
    }


}
