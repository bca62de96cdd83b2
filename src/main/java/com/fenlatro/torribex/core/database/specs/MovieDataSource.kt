/*
 * Suspend contract for movie rows: bulk insert, lookups by id, by category and by search text, and
 * deletes of one or all movies.
 */
package com.fenlatro.torribex.core.database.specs

import com.fenlatro.torribex.data.source.local.entity.latest.MovieEntity

/**
 * Kotlin form of MovieDataSource.java, so that its implementation overrides it with suspend functions.
 */
interface MovieDataSource {
    suspend fun insertAll(movies: List<MovieEntity>)
    /**
     * Nullable, so callers must handle an id with no stored movie.
     */
    suspend fun getMovieById(movieId: String): MovieEntity?
    suspend fun getMovies(): List<MovieEntity>
    suspend fun getOrderedMoviesForCategory(categoryId: String): List<MovieEntity>
    suspend fun getSearchedMoviesForCategory(categoryId: String, movieIds: List<String>): List<MovieEntity>
    suspend fun searchMovie(query: String): List<MovieEntity>
    suspend fun deleteAll()
    suspend fun deleteMovieById(movieId: String)
}
