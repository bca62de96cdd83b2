/*
 * Room DAO for showtimes: it upserts rows, reads per movie (optionally narrowed to one theater),
 * and deletes per movie.
 */
package com.fenlatro.torribex.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenlatro.torribex.data.source.local.entity.latest.ShowtimeEntity

/**
 * Kotlin form of ShowtimeDao.java, so that Kotlin callers reach its methods as suspend functions.
 */
@Dao
interface ShowtimeDao {
    /**
     * A showtime that conflicts with an existing row replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertShowtimes(showtimeEntityIds: List<ShowtimeEntity>)

    /**
     * This overload returns the movie's showtimes in every theater. The two-argument overload
     * narrows the result to one theater.
     */
    @Query("SELECT * FROM showtimes WHERE movie_id = :movieId")
    suspend fun getShowtimesForMovieInTheater(movieId: String): List<ShowtimeEntity>

    @Query("SELECT * FROM showtimes WHERE movie_id = :movieId AND theater_id = :theaterId")
    suspend fun getShowtimesForMovieInTheater(movieId: String, theaterId: Int): List<ShowtimeEntity>

    /**
     * Deletes the movie's showtimes in every theater at once.
     */
    @Query("DELETE FROM showtimes WHERE movie_id = :movieId")
    suspend fun deleteShowtimesForMovieInTheater(movieId: String)
}
