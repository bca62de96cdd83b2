/*
 * Converts a stored subtitle row into a MediaTrack of type SUBTITLE, replacing null language
 * fields with empty strings.
 */
@file:JvmName("MovieSrtEntityKt")

package com.fenlatro.torribex.data.source.local.entity.latest

fun MovieSrtEntity.toMediaTrack(): MediaTrack {
    return MediaTrack(
        trackId = trackId ?: "-1",
        langKey = langKey ?: "",
        langLabel = langLabel ?: "",
        langValue = langValue ?: "",
        type = TrackType.SUBTITLE
    )
}
