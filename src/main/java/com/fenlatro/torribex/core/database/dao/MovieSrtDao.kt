/*
 * Room DAO for movie_srt: it upserts rows, and it deletes or reads every row of one movie.
 */
package com.fenlatro.torribex.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenlatro.torribex.data.source.local.entity.latest.MovieSrtEntity

/**
 * Subtitle tracks of a movie (movie_srt); same shape as MovieTrackDao.
 */
@Dao
interface MovieSrtDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTracks(tracks: List<MovieSrtEntity>)

    /**
     * Removes only that movie's rows.
     */
    @Query("DELETE FROM movie_srt WHERE movie_id = :movieId")
    suspend fun deleteMovieSrts(movieId: String)

    /**
     * There is no ORDER BY, so row order is whatever SQLite returns.
     */
    @Query("SELECT * FROM movie_srt WHERE movie_id = :movieId")
    suspend fun getTracks(movieId: String): List<MovieSrtEntity>
}
