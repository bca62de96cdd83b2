/*
 * Room result type that loads one category row together with every movie linked to it through rows
 * of the CategoryMovieCrossRef junction table.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * The category is embedded as columns, and the movies are resolved by matching categoryId to
 * movieId pairs in the junction.
 */
data class CategoryWithSearchedMovies(
    @Embedded val category: CategoryEntity,
    @Relation(
        parentColumn = "categoryId",
        entityColumn = "movieId",
        associateBy = Junction(
            value = CategoryMovieCrossRef::class,
            parentColumn = "categoryId",
            entityColumn = "movieId"
        )
    )
    val movies: List<MovieEntity>
)
