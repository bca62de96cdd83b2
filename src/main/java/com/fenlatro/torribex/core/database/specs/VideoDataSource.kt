package com.fenlatro.torribex.core.database.specs

import com.fenlatro.torribex.data.source.local.entity.latest.VideoEntity

/**
 * Kotlin form of VideoDataSource.java, so that its implementation overrides it with suspend functions.
 */
interface VideoDataSource {
    suspend fun addVideos(videos: List<VideoEntity>)
    suspend fun getVideos(movieId: String): List<VideoEntity>
    suspend fun deleteAllVideos()
    suspend fun deleteMovieVideos(movieId: String)
}
