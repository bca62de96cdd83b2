/*
 * Join table that links categories to movies many-to-many, plus a helper that flattens a Movie
 * into a MovieWithCategory.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The composite key allows each category–movie pair only once. The foreign keys require both ids
 * to exist in their parent tables. The two indices let lookups from either side avoid scanning the
 * whole table.
 */
@Entity(
    tableName = "category_movie_cross_ref",
    primaryKeys = ["categoryId", "movieId"],
    foreignKeys = [
        ForeignKey(
            entity = CategoryEntity::class,
            parentColumns = ["categoryId"],
            childColumns = ["categoryId"]
        ),
        ForeignKey(
            entity = MovieEntity::class,
            parentColumns = ["movieId"],
            childColumns = ["movieId"]
        )
    ],
    indices = [
        Index(value = ["categoryId"]),
        Index(value = ["movieId"]),
    ]
)
data class CategoryMovieCrossRef(
    val categoryId: String,
    val movieId: String,
    val seq: Int
)

/**
 * Any null text field becomes an empty string through orEmpty. Callers that omit categoryId get an
 * empty one.
 */
fun Movie.toMovieWithCategory(categoryId: String = ""): MovieWithCategory {
    return MovieWithCategory(
        id = this.id,
        categoryId = categoryId,
        name = this.name.orEmpty(),
        thumbnail = this.thumbnail.orEmpty(),
        releaseDate = this.releaseDate.orEmpty(),
        duration = this.duration.orEmpty(),
        maturityRating = this.maturityRating.orEmpty(),
        videoUrl = this.videoUrl.orEmpty(),
    )
}
