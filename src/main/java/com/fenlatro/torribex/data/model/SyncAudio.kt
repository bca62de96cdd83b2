/*
 * Parcelable audio entry read by Gson, where the JSON "lang" value fills answer and "url" fills
 * id.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SyncAudio(
    @field:SerializedName("lang")
    val answer: String,
    @field:SerializedName("url")
    val id: String
) : Parcelable
