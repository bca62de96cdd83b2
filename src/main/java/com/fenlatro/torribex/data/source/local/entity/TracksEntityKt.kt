/*
 * Converts a stored track row into the Tracks model, passing its five fields in constructor order.
 */
@file:JvmName("TracksEntityKt")

package com.fenlatro.torribex.data.source.local.entity

import app.model2.Tracks

fun TracksEntity.toTracks(): Tracks {
    return Tracks(
        this.contentId,
        this.trackId,
        this.lang,
        this.langLabel,
        this.langValue
    )
}
