/*
 * Room DAO for movie_meta_table: it upserts many rows, deletes all rows or one movie's rows, reads
 * one movie's rows, and searches values by pattern.
 */
package com.fenlatro.torribex.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenlatro.torribex.data.source.local.entity.latest.MovieMetadataEntity

/**
 * Key/value facts of a movie (movie_meta_table), read in seq order.
 */
@Dao
interface MovieMetaDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(moviesMeta: List<MovieMetadataEntity>)

    @Query("DELETE FROM movie_meta_table")
    suspend fun deleteAll()

    /**
     * Removes every key/value row of that movie.
     */
    @Query("DELETE FROM movie_meta_table WHERE movie_id = :movieId")
    suspend fun deleteMovieMeta(movieId: String)

    @Query("SELECT * FROM movie_meta_table WHERE movie_id = :movieId ORDER BY seq ASC")
    suspend fun getMetaForMovie(movieId: String): List<MovieMetadataEntity>

    /**
     * The pattern carries its own wildcards. Matching rows from any movie are returned, in no
     * fixed order.
     */
    @Query("SELECT * FROM movie_meta_table WHERE value LIKE :pattern")
    suspend fun searchMovieMetaByValue(pattern: String): List<MovieMetadataEntity>
}
