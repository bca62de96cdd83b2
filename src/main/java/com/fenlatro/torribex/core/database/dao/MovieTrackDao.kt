/*
 * Room DAO for movie_track: it upserts rows, deletes every row or one movie's rows, and reads one
 * movie's rows.
 */
package com.fenlatro.torribex.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenlatro.torribex.data.source.local.entity.latest.MovieTrackEntity

/**
 * Audio tracks of a movie (movie_track), as MovieTrackDao_Impl implements them.
 */
@Dao
interface MovieTrackDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTracks(tracks: List<MovieTrackEntity>)

    /**
     * Clears the tracks of every movie at once.
     */
    @Query("DELETE FROM movie_track")
    suspend fun deleteAllTracks()

    /**
     * The parentheses around :movieId do not change the match; it is a plain equality.
     */
    @Query("DELETE FROM movie_track WHERE movie_id = (:movieId)")
    suspend fun deleteMovieTracks(movieId: String)

    /**
     * Rows come in no fixed order; an empty list means the movie has none.
     */
    @Query("SELECT * FROM movie_track WHERE movie_id = (:movieId)")
    suspend fun getTracks(movieId: String): List<MovieTrackEntity>
}
