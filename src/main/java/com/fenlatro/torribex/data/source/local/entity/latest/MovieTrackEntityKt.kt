/*
 * Maps a stored movie track to a MediaTrack that is always marked as audio, using "-1" or empty
 * strings when a field is null.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

fun MovieTrackEntity.toMediaTrack(): MediaTrack =
    MediaTrack(
        trackId = trackId ?: "-1",
        langKey = langKey ?: "",
        langLabel = langLabel ?: "",
        langValue = langValue ?: "",
        type = TrackType.AUDIO,
    )
