/*
 * Pairs a plain Category with its movies, the model form of CategoryWithMoviesEntity.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

data class CategoryWithMovies(
    val category: Category,
    val movies: List<Movie>
)
