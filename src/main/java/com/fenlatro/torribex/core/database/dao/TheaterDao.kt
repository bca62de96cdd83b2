/*
 * Room DAO for theaters: it reads rows by id set or all at once, replaces rows on insert, and
 * clears the table. It also returns the theaters showing a given movie together with their
 * showtimes.
 */
package com.fenlatro.torribex.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenlatro.torribex.data.source.local.entity.latest.TheaterWithShowtimes
import com.fenlatro.torribex.data.source.local.entity.latest.TheatreEntity

/**
 * Kotlin form of TheaterDao.java, so that Kotlin callers reach its methods as suspend functions.
 */
@Dao
interface TheaterDao {
    /**
     * An empty id set matches no theater.
     */
    @Query("\n    SELECT * FROM theaters \n    WHERE theater_id IN (:theaterIds)\n")
    suspend fun getTheatersForIds(theaterIds: Set<String>): List<TheatreEntity>

    @Query("DELETE FROM theaters")
    suspend fun deleteAllTheaters()

    /**
     * A theater that conflicts with an existing row is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTheaters(theaterTuples: List<TheatreEntity>)

    @Query("SELECT * FROM theaters")
    suspend fun getAllTheaters(): List<TheatreEntity>

    /**
     * The join yields one row per matching showtime, so a theater showing the movie three times
     * appears three times. Each entry carries every showtime of that theater, not only the
     * movie's.
     */
    @Transaction
    @Query("\n        SELECT * FROM theaters\n        INNER JOIN showtimes ON theaters.theater_id = showtimes.theater_id\n        WHERE movie_id = :movieId\n    ")
    suspend fun getTheatersWithShowtimesForMovie(movieId: String): List<TheaterWithShowtimes>
}
