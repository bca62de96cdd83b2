package com.fenlatro.torribex.data.source.local.entity.latest

/**
 * Null fields become display placeholders: "TBD" for release date, "N/A" for descriptive fields,
 * and "" for text and URLs. A missing track restriction counts as false.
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
    url = videoUrl ?: "",
    featuredText = featuredText ?: "",
    isTrackRestricted = trackRestricted ?: false,
    productId = productId,
    type = when (syncMediaType) {
        // Unknown syncMediaType codes fall back to SOUNDTRACK, the same as code 0.
        0 -> SyncMediaType.SOUNDTRACK
        1 -> SyncMediaType.CLOSE_CAPTIONS
        2 -> SyncMediaType.AUDIO_DESCRIPTION
        else -> SyncMediaType.SOUNDTRACK
    },
)

/**
 * Unlike toMovie(), missing fields here become empty strings rather than "TBD" or "N/A".
 */
fun  MovieEntity.toMovie(categoryId: String) = MovieWithCategory(
    id = id,
    isPremium = isPremium,
    category = categoryId,
    name = name ?: "",
    thumbnail = thumbnail ?: "",
    releaseDate = releaseDate ?: "",
    duration = duration ?: "",
    maturityRating = maturityRating ?: "",
    url = videoUrl ?: "",
)
