/*
 * Lets Room return a category with every MovieEntity linked to it by a category_movie_cross_ref
 * row, matching the categoryId and movieId columns.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class CategoryWithMoviesEntity(
    @Embedded val category: CategoryEntity,
    @Relation(
        parentColumn = "categoryId",
        entityColumn = "movieId",
        associateBy = Junction(CategoryMovieCrossRef::class)
    )
    val movies: List<MovieEntity>
)
