/*
 * Describes one language track, and @Parcelize makes it Parcelable so it can be passed through
 * Android Parcels.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaTrack(
    val trackId: String,
    val langKey: String,
    val langLabel: String,
    val langValue: String,
    val type: TrackType
) : Parcelable
