package com.fenlatro.torribex.data.source.local.entity.latest

/**
 * Plain model without Room annotations, built by MovieEntity.toMovie.
 */
data class Movie(
    val id: String,
    val isPremium: Boolean,
    val name: String,
    val thumbnail: String,
    val releaseDate: String,
    val duration: String,
    val maturityRating: String,
    val genres: String,
    val userRating: String,
    val squareImage: String,
    val videoUrl: String,
    val featuredText: String,
    val isTrackRestricted: Boolean,
    val productId: String,
    val type: SyncMediaType,
)
