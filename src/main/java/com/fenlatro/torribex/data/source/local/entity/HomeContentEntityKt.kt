/*
 * Converts a cached home row into MovieData, passing id by position and every other field except
 * pKey by name.
 */
package com.fenlatro.torribex.data.source.local.entity

import app.movie3.MovieData

fun HomeContentEntity.toMovieData() =
    MovieData(
        id,
        name = name,
        thumbnail = thumbnail,
        squareImage = squareImage,
        index = index,
        categoryId = categoryId,
        videoUrl = videoUrl,
        releaseDate = releaseDate,
        featuredText = featuredText
    )
