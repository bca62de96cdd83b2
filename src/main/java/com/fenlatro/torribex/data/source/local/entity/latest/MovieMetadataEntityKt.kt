/*
 * Converts a metadata row into MovieMetaData, turning a null value into an empty string.
 */
@file:JvmName("MovieMetadataEntityKt")

package com.fenlatro.torribex.data.source.local.entity.latest

import app.movie2.MovieMetaData

fun MovieMetadataEntity.toMovieMeta() : MovieMetaData {
    return MovieMetaData(key ?: "", value ?: "", order)
}
