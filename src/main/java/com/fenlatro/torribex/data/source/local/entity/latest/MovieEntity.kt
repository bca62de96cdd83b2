/*
 * Maps rows of the Room "movies" table to the two domain shapes the app uses. MovieEntity holds
 * each column as stored, most of them nullable. toMovie() fills every null with a display fallback
 * and turns the stored sync_media_type integer into a SyncMediaType. toMovie(categoryId) builds a
 * smaller MovieWithCategory tagged with the category it was loaded for. The columns is_premium,
 * product_id, track_restricted and sync_media_type also carry SQL defaults in the table schema.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A movie of the home catalogue; category_movie_cross_ref places it in categories.
 */
@Entity(tableName = "movies")
data class MovieEntity(
    @PrimaryKey
    @ColumnInfo(name = "movieId") val id: String,
    @ColumnInfo(name = "title") val name: String?,
    @ColumnInfo(name = "is_premium", defaultValue = "0") val isPremium: Boolean = false,
    @ColumnInfo(name = "product_id", defaultValue = "") val productId: String = "",
    @ColumnInfo(name = "thumbnail") val thumbnail: String?,
    @ColumnInfo(name = "release_date") val releaseDate: String?,
    @ColumnInfo(name = "duration") val duration: String?,
    @ColumnInfo(name = "maturity_rating") val maturityRating: String?,
    @ColumnInfo(name = "genres") val genres: String?,
    @ColumnInfo(name = "user_rating") val userRating: String?,
    @ColumnInfo(name = "square_image") val squareImage: String?,
    @ColumnInfo(name = "video_url") val videoUrl: String?,
    @ColumnInfo(name = "featured_text") val featuredText: String?,
    @ColumnInfo(name = "track_restricted", defaultValue = "0") val trackRestricted: Boolean? = false,
    @ColumnInfo(name = "sync_media_type", defaultValue = "0") val syncMediaType: Int = 0,
)

/**
 * Null text falls back by field: release date becomes "TBD"; duration, maturity rating, genres and
 * user rating become "N/A"; names, images, URLs and featured text become empty strings. For
 * example, a null duration displays as "N/A".
 */
fun  MovieEntity.toMovie() = Movie(
    id = id,
    isPremium = isPremium,
    name = name ?: "", 
    thumbnail = thumbnail ?: "",
    releaseDate = releaseDate ?: "TBD",
    duration = duration ?: "N/A",
    maturityRating = maturityRating ?: "N/A",
    genres = genres ?: "N/A",
    userRating = userRating ?: "N/A",
    squareImage = squareImage ?: "",
    videoUrl = videoUrl ?: "",
    featuredText = featuredText ?: "",
    isTrackRestricted = trackRestricted ?: false,
    productId = productId,
    type = when (syncMediaType) {
        // The stored integer is matched by value, and any unknown code, such as 5, falls back to
        // SOUNDTRACK, the same result as 0.
        0 -> SyncMediaType.SOUNDTRACK
        1 -> SyncMediaType.CLOSE_CAPTIONS
        2 -> SyncMediaType.AUDIO_DESCRIPTION
        else -> SyncMediaType.SOUNDTRACK
    },
)

/**
 * Unlike toMovie(), every null here becomes an empty string rather than "TBD" or "N/A". Genres,
 * ratings, images, featured text, track restriction, productId and media type are not carried
 * over.
 */
fun  MovieEntity.toMovie(categoryId: String) = MovieWithCategory(
    id = id,
    isPremium = isPremium,
    categoryId = categoryId,
    name = name ?: "",
    thumbnail = thumbnail ?: "",
    releaseDate = releaseDate ?: "",
    duration = duration ?: "",
    maturityRating = maturityRating ?: "",
    videoUrl = videoUrl ?: "",
)
