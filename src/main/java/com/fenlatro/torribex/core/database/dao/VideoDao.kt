/*
 * Room DAO for the videos table, keyed by movie_id: bulk upserts, a full wipe, a per-movie wipe
 * and a per-movie read, each a suspend call.
 */
package com.fenlatro.torribex.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenlatro.torribex.data.source.local.entity.latest.VideoEntity

/**
 * Trailers and clips of a movie (videos), as VideoDao_Impl implements them.
 */
@Dao
interface VideoDao {
    /**
     * REPLACE drops any row with a clashing key before inserting the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(videos: List<VideoEntity>)

    @Query("DELETE FROM videos")
    suspend fun deleteAll()

    @Query("DELETE FROM videos WHERE movie_id = :movieId")
    suspend fun deleteMovieVideos(movieId: String)

    @Query("SELECT * FROM videos WHERE movie_id = :movieId")
    suspend fun getVideosForMovie(movieId: String): List<VideoEntity>
}
