/*
 * Converts a video row to MovieVideo, turning null text into empty strings and a null order into
 * Int.MAX_VALUE.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import app.movie2.MovieVideo

fun VideoEntity.toMovieVideos() =
    MovieVideo(
        title = title ?: "",
        description = description ?: "",
        duration = duration ?: "",
        thumbnailUrl = thumbnailUrl ?: "",
        mediaUrl = mediaUrl,
        language = language ?: "",
        order = order ?: Int.MAX_VALUE
    )
