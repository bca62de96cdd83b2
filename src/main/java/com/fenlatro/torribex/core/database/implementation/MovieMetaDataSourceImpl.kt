/*
 * Wraps the movie metadata DAO so that each call runs on the injected dispatcher, with any
 * exception caught and logged at debug level instead of being thrown. Write and delete calls fail
 * silently. Read and search calls return an empty list on failure.
 */
package com.fenlatro.torribex.core.database.implementation

import app.util.AppLogger
import com.fenlatro.torribex.core.database.dao.MovieMetaDao
import com.fenlatro.torribex.core.database.specs.MovieMetaDataSource
import com.fenlatro.torribex.data.source.local.entity.latest.MovieMetadataEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ioDispatcher defaults to Dispatchers.IO, and passing a different dispatcher changes where every
 * DAO call runs.
 */
class MovieMetaDataSourceImpl(
    private val movieMetaDao: MovieMetaDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : MovieMetaDataSource {

    companion object {
        const val TAG = "MovieMetaDataSourceImpl"
    }

    /**
     * The whole list is written into the log message on failure, and the call still returns
     * normally.
     */
    override suspend fun addMoviesMeta(moviesMeta: List<MovieMetadataEntity>) {
        try {
            withContext(ioDispatcher) {
                movieMetaDao.insertAll(moviesMeta)
            }
        } catch (e: Exception) {
            AppLogger.debug(
                TAG,
                "Error inserting movies meta $moviesMeta: ${e.message}",
                e
            )
        }
    }

    override suspend fun deleteAllMoviesMeta() {
        try {
            withContext(ioDispatcher) {
                movieMetaDao.deleteAll()
            }
        } catch (e: Exception) {
            AppLogger.debug(
                TAG,
                "Error deleting movies meta: ${e.message}",
                e
            )
        }
    }

    override suspend fun deleteMovieMeta(movieId: String) {
        try {
            withContext(ioDispatcher) {
                movieMetaDao.deleteMovieMeta(movieId)
            }
        } catch (e: Exception) {
            AppLogger.debug(
                TAG,
                "Error deleting movies meta with id $movieId: ${e.message}",
                e
            )
        }
    }

    /**
     * Callers cannot tell a failed lookup from a movie with no rows, since both give an empty
     * list.
     */
    override suspend fun getMovieMeta(movieId: String): List<MovieMetadataEntity> {
        try {
            return withContext(ioDispatcher) {
                movieMetaDao.getMetaForMovie(movieId)
            }
        } catch (e: Exception) {
            AppLogger.debug(
                TAG,
                "Error getting movies meta with id $movieId: ${e.message}",
                e
            )
        }
        return emptyList()
    }

    /**
     * The try sits inside withContext here, so the value of the catch block becomes the result.
     */
    override suspend fun searchMovieFromMeta(searchTerm: String): List<MovieMetadataEntity> {
        return withContext(ioDispatcher) {
            // Wrap the term in SQL LIKE wildcards
            val pattern = "%$searchTerm%"
            try {
                movieMetaDao.searchMovieMetaByValue(pattern)
            } catch (e: Exception) {
                AppLogger.debug(
                    TAG,
                    "Error searching movies meta with term $searchTerm: ${e.message}",
                    e
                )
                emptyList()
            }
        }
    }

}
