package com.fenlatro.torribex.core.database.specs

import com.fenlatro.torribex.data.source.local.entity.latest.TheaterWithShowtimes
import com.fenlatro.torribex.data.source.local.entity.latest.TheatreEntity

/**
 * Kotlin form of TheaterDataSource.java, so that its implementation overrides it with suspend functions.
 */
interface TheaterDataSource {
    suspend fun addTheaters(theaters: List<TheatreEntity>)
    suspend fun getTheaterWiseShowtimesForMovie(movieId: String): List<TheaterWithShowtimes>
    suspend fun getTheaters(): List<TheatreEntity>
    suspend fun getTheatersForIds(theaterIds: Set<String>): List<TheatreEntity>
    suspend fun deleteAllTheaters()
}
