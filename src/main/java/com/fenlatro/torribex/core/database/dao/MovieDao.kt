/*
 * Room DAO for the movies table. It provides upserts, full and by-id reads and deletes, reads of a
 * category's movies through the junction table, and a LIKE search over three text columns.
 */
package com.fenlatro.torribex.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenlatro.torribex.data.source.local.entity.latest.MovieEntity

/**
 * The movies table; a category's movies come through category_movie_cross_ref in seq order.
 */
@Dao
interface MovieDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(movies: List<MovieEntity>)

    @Query("SELECT * FROM movies")
    suspend fun getAllMovies(): List<MovieEntity>

    @Query("DELETE FROM movies")
    suspend fun deleteAll()

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM movies WHERE movieId = :movieId")
    suspend fun getMovieById(movieId: String): MovieEntity?

    @Query("DELETE FROM movies WHERE movieId = :movieId")
    suspend fun deleteMovieById(movieId: String)

    /**
     * The inner join drops links whose movie row is missing. A movie appears once for each link it
     * has to this category.
     */
    @Query("SELECT movies.* FROM movies INNER JOIN category_movie_cross_ref ON movies.movieId = category_movie_cross_ref.movieId WHERE category_movie_cross_ref.categoryId = :categoryId ORDER BY category_movie_cross_ref.seq ASC")
    suspend fun getOrderedMoviesForCategory(categoryId: String): List<MovieEntity>

    /**
     * Works like getOrderedMoviesForCategory but keeps only the given ids, still in seq order. An
     * empty id list returns no movies.
     */
    @Query("SELECT movies.* FROM movies INNER JOIN category_movie_cross_ref ON movies.movieId = category_movie_cross_ref.movieId WHERE category_movie_cross_ref.categoryId = :categoryId AND movies.movieId IN (:movieIds) ORDER BY category_movie_cross_ref.seq ASC")
    suspend fun getSearchedMoviesForCategory(categoryId: String, movieIds: List<String>): List<MovieEntity>

    /**
     * The caller supplies the wildcards. For example, "%drama%" matches a row where any of the
     * three columns contains drama, while "drama" matches only an exact value. SQLite compares
     * ASCII letters case-insensitively here.
     */
    @Query("SELECT * FROM movies WHERE title LIKE :pattern OR genres LIKE :pattern OR featured_text LIKE :pattern")
    suspend fun searchMoviesByNameGenresAndFeaturedText(pattern: String): List<MovieEntity>
}
