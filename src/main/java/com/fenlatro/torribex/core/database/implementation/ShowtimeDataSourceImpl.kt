package com.fenlatro.torribex.core.database.implementation

import app.util.AppLogger
import com.fenlatro.torribex.core.database.dao.ShowtimeDao
import com.fenlatro.torribex.core.database.specs.ShowtimeDataSource
import com.fenlatro.torribex.data.source.local.entity.latest.ShowtimeEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [showtimeDao] The database access object for showtimes.
 * [ioDispatcher] Ensures IO tasks run on background threads.
 */
class ShowtimeDataSourceImpl(
    private val showtimeDao: ShowtimeDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ShowtimeDataSource {

    companion object {
        const val TAG = "ShowtimeDataSourceImpl"
    }

    /**
     * Inserts a list of showtimes. Failures are logged and swallowed.
     */
    override suspend fun addShowTimes(list: List<ShowtimeEntity>) {
        // The catch sits outside withContext, so an error raised on the IO dispatcher is logged
        // here and never reaches the caller.
        try {
            withContext(ioDispatcher) {
                showtimeDao.insertShowtimes(list)
            }
        } catch (e: Exception) {
            // The whole list is put into the message, so large batches give long log lines.
            AppLogger.debug(TAG, "Error adding showtimes $list: ${e.message}", e)
        }
    }

    /**
     * Deletes all showtimes for a specific Movie.
     */
    override suspend fun deleteShowtimesForMovieInTheater(movieId: String) {
        // Errors are logged and swallowed, as with inserts.
        try {
            withContext(ioDispatcher) {
                showtimeDao.deleteShowtimesForMovieInTheater(movieId)
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error deleting showtimes for movie id $movieId: ${e.message}", e)
        }
    }

    /**
     * Fetches the full schedule for a movie/theater.
     * Returns an empty list on failure.
     */
    override suspend fun getShowtimesForMovieInTheater(movieId: String): List<ShowtimeEntity> {
        return withContext(ioDispatcher) {
            try {
                withContext(ioDispatcher) {
                    // A null result from the DAO becomes an empty list, so callers cannot tell no
                    // rows from a failed query.
                    showtimeDao.getShowtimesForMovieInTheater(movieId) ?: emptyList()
                }
            } catch (e: Exception) {
                AppLogger.debug(TAG, "Error in fetching showtimes for movie id $movieId : ${e.message}", e)
                emptyList()
            }
        }
    }
}
