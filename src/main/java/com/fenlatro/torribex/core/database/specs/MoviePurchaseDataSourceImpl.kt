/*
 * Wraps a MoviePurchaseDao so each read and write runs on ioDispatcher via withContext and never
 * throws to the caller. Any Exception from the DAO is caught, logged at debug level under TAG, and
 * swallowed. After a failure, writes simply return, list reads fall back to an empty list, and
 * single-row reads fall back to null. insertPurchase alone filters its input, dropping entities
 * whose movieId or productId is empty before the DAO sees them.
 */
package com.fenlatro.torribex.core.database.specs

import app.util.AppLogger
import com.fenlatro.torribex.data.source.local.entity.latest.MoviePurchaseDao
import com.fenlatro.torribex.data.source.local.entity.latest.MoviePurchaseEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dispatcher passed in runs every DAO call below, so supplying another one moves all database
 * work off Dispatchers.IO.
 */
class MoviePurchaseDataSourceImpl(
    private val moviePurchaseDao: MoviePurchaseDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO // Default to IO dispatcher if not provided
) : MoviePurchaseDataSource {

    companion object {
        const val TAG = "MoviePurchaseDataSourceImpl"
    }

    /**
     * A failed delete is only logged, so callers cannot tell whether the table was actually
     * cleared.
     */
    override suspend fun deleteAllPurchases() {
        try {
            withContext(ioDispatcher) {
                moviePurchaseDao.deleteAllPurchases()
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error in deleting all purchase: ${e.message}", e)

        }
    }

    override suspend fun deletePurchase(moviePurchase: MoviePurchaseEntity) {
        try {
            withContext(ioDispatcher) {
                moviePurchaseDao.deletePurchase(moviePurchase)
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error deleting purchase: ${e.message}", e)

        }
    }

    override suspend fun deletePurchaseByMovieId(movieId: String) {
        try {
            withContext(ioDispatcher) {
                moviePurchaseDao.deletePurchaseByMovieId(movieId)
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error in deleting movie purchase: ${e.message}", e)
        }
    }

    override suspend fun getAllPurchasedMovies(): List<MoviePurchaseEntity> {
        try {
            return withContext(ioDispatcher) {
                moviePurchaseDao.getAllPurchasedMovies()
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error in fetching all movie purchase: ${e.message}", e)

        }

        // Reached only when the DAO call threw, so a failed read looks the same as having no
        // purchases.
        return emptyList()
    }

    override suspend fun getPurchaseByMovieId(movieId: String): MoviePurchaseEntity? {
        try {
            return withContext(ioDispatcher) {
                moviePurchaseDao.getPurchaseByMovieId(movieId)
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error in fetching movie purchase: ${e.message}", e)

        }

        // Null here means the query failed, while a null from the DAO itself means no row matched
        // movieId.
        return null
    }

    override suspend fun getPurchaseByProductId(productId: String): MoviePurchaseEntity? {
        try {
            return withContext(ioDispatcher) {
                moviePurchaseDao.getPurchaseByProductId(productId)
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error in fetching movie purchase: ${e.message}", e)

        }

        // Same fallback as getPurchaseByMovieId, but keyed by productId.
        return null
    }

    override suspend fun insertAll(moviePurchases: List<MoviePurchaseEntity>) {
        try {
            withContext(ioDispatcher) {
                moviePurchaseDao.insertAll(moviePurchases)
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error inserting all purchase: ${e.message}", e)

        }
    }

    /**
     * Which entities count as new is left to the DAO's insertAllOnlyNewPurchase.
     */
    override suspend fun insertAllOnlyNewPurchase(moviePurchaseEntities: List<MoviePurchaseEntity>) {
        try {
            withContext(ioDispatcher) {
                moviePurchaseDao.insertAllOnlyNewPurchase(moviePurchaseEntities)
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error inserting all new purchases: ${e.message}", e)

        }
    }

    override suspend fun insertPurchase(moviePurchase: MoviePurchaseEntity) {
        try {

            withContext(ioDispatcher) {

                when {
                    // Both ids must be non-empty, so an entity with movieId set but productId
                    // empty is skipped without any log line.
                    moviePurchase.movieId.isNotEmpty() && moviePurchase.productId.isNotEmpty() -> {
                        moviePurchaseDao.insertPurchase(moviePurchase)
                    }

                    else -> {
                        // Ignore entities with missing required fields
                    }
                }

            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error inserting purchase: ${e.message}", e)

        }
    }

    override suspend fun updatePurchase(moviePurchase: MoviePurchaseEntity) {
        try {
            // As with the other writes, a failed update is logged and the caller returns normally.
            withContext(ioDispatcher) { moviePurchaseDao.updatePurchase(moviePurchase) }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error updating purchase: ${e.message}", e)
        }
    }
}
