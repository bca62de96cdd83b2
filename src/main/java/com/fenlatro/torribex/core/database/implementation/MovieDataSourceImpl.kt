/*
 * Wraps a MovieDao so that each movie read, write and delete runs on an injectable coroutine
 * dispatcher and never throws to the caller. Every method follows the same pattern: the DAO call
 * runs inside withContext, and any Exception is logged at debug level with the arguments. A
 * fallback is then returned: an empty list for queries, null for the single lookup, and nothing
 * for writes. Callers therefore cannot tell a failed call from an empty result.
 */
package com.fenlatro.torribex.core.database.implementation

import app.util.AppLogger
import com.fenlatro.torribex.core.database.dao.MovieDao
import com.fenlatro.torribex.core.database.specs.MovieDataSource
import com.fenlatro.torribex.data.source.local.entity.latest.MovieEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to Dispatchers.IO, but a caller may pass another one, and every DAO call
 * in this class runs on it.
 */
class MovieDataSourceImpl(
    private val movieDao: MovieDao, private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : MovieDataSource {

    companion object {
        /**
         * Log tag shared by every error message below.
         */
        const val TAG = "MovieDataSourceImpl"
    }

    /**
     * A failed insert is only logged, so the caller sees the same return as a successful one.
     */
    override suspend fun insertAll(movies: List<MovieEntity>) {
        return try {
            withContext(ioDispatcher) {
                movieDao.insertAll(movies)
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error in inserting movies $movies: ${e.message}", e)
        }
    }

    override suspend fun getMovies(): List<MovieEntity> {
        return try {
            withContext(ioDispatcher) {
                movieDao.getAllMovies()
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error in fetching movies: ${e.message}", e)
            emptyList()
        }
    }

    /**
     * The ordering comes entirely from the DAO query.
     */
    override suspend fun getOrderedMoviesForCategory(categoryId: String): List<MovieEntity> {
        return try {
            withContext(ioDispatcher) {
                movieDao.getOrderedMoviesForCategory(categoryId)
            }
        } catch (e: Exception) {
            AppLogger.debug(
                TAG,
                "Error in fetching movies for category $categoryId: ${e.message}",
                e
            )
            emptyList()
        }
    }

    /**
     * Both the category filter and the id filter are applied by the DAO in one call.
     */
    override suspend fun getSearchedMoviesForCategory(
        categoryId: String, movieIds: List<String>
    ): List<MovieEntity> {
        return try {
            withContext(ioDispatcher) {
                movieDao.getSearchedMoviesForCategory(categoryId, movieIds)
            }
        } catch (e: Exception) {
            AppLogger.debug(
                TAG,
                "Error in fetching searched movies for category $categoryId and movie ids $movieIds: ${e.message}",
                e
            )
            emptyList()
        }
    }

    override suspend fun deleteAll() {
        return try {
            withContext(ioDispatcher) {
                movieDao.deleteAll()
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error deleting all movies: ${e.message}", e)
        }
    }

    /**
     * Null here means either that no row matched or that the lookup threw.
     */
    override suspend fun getMovieById(movieId: String): MovieEntity? {
        return try {
            withContext(ioDispatcher) {
                movieDao.getMovieById(movieId)
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error in fetching movie with movie id $movieId : ${e.message}", e)
            null
        }
    }

    override suspend fun searchMovie(query: String): List<MovieEntity> {
        return try {
            // Prepend and append wildcard characters
            val searchQuery = "%$query%"
            withContext(ioDispatcher) {
                movieDao.searchMoviesByNameGenresAndFeaturedText(searchQuery)
            }
        } catch (e: Exception) {
            AppLogger.debug(
                TAG,
                "Error in fetching searched movies for search term $query: ${e.message}",
                e
            )
            emptyList()
        }
    }

    /**
     * As with deleteAll, an error is logged and swallowed.
     */
    override suspend fun deleteMovieById(movieId: String) {
        return try {
            withContext(ioDispatcher) {
                movieDao.deleteMovieById(movieId)
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error deleting movie with movie id $movieId: ${e.message}", e)
        }
    }
}
