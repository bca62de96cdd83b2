package com.fenlatro.torribex.core.database.specs

import com.fenlatro.torribex.data.source.local.entity.latest.ShowtimeEntity

/**
 * Kotlin form of ShowtimeDataSource.java, so that its implementation overrides it with suspend functions.
 */
interface ShowtimeDataSource {
    suspend fun getShowtimesForMovieInTheater(movieId: String): List<ShowtimeEntity>
    suspend fun addShowTimes(list: List<ShowtimeEntity>)
    suspend fun deleteShowtimesForMovieInTheater(movieId: String)
}
