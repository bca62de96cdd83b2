/*
 * Moves each VideoDao call onto the injected dispatcher and catches any exception it throws,
 * logging it at debug level. Writes then return normally, so callers cannot tell a failed insert
 * or delete from a successful one, and reads return an empty list.
 */
package com.fenlatro.torribex.core.database.implementation

import com.fenlatro.torribex.core.database.dao.VideoDao
import com.fenlatro.torribex.core.database.specs.VideoDataSource
import com.fenlatro.torribex.data.source.local.entity.latest.VideoEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.AppLogger

class VideoDataSourceImpl(
    private val videoDao: VideoDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : VideoDataSource {
    companion object {
        const val TAG = "VideoDataSourceImpl"
    }
    override suspend fun addVideos(videos: List<VideoEntity>) {
        try {
            withContext(ioDispatcher) {
                videoDao.insertAll(videos)
            }
        } catch (e: Exception) {
            // Logs the whole list, so the message grows with the batch size.
            AppLogger.debug(TAG, "Error adding videos $videos: ${e.message}", e)
        }
    }

    override suspend fun deleteAllVideos() {
        try {
            withContext(ioDispatcher) {
                videoDao.deleteAll()
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error deleting videos: ${e.message}", e)
        }
    }

    override suspend fun deleteMovieVideos(movieId: String) {
        try {
            withContext(ioDispatcher) {
                videoDao.deleteMovieVideos(movieId)
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "Error deleting videos for movieId $movieId: ${e.message}", e)
        }
    }

    /**
     * An empty result means either no stored videos or a failed query.
     */
    override suspend fun getVideos(movieId: String): List<VideoEntity> {
        return withContext(ioDispatcher) {
            try {
                videoDao.getVideosForMovie(movieId)
            } catch (e: Exception) {
                AppLogger.debug(TAG, "Error fetching videos for movieId $movieId: ${e.message}", e)
                emptyList()
            }
        }
    }

}
