/*
 * Parcelable splash screen payload parsed by Gson, made of an optional button, an image URL and a
 * numeric type, each nullable so a missing JSON key stays null.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SplashScreenDto(
    @SerializedName("button")
    val button: InterstitialButtonDto?,
    @SerializedName("img_url")
    val imgUrl: String?,
    @SerializedName("type")
    val type: Int?,
) : Parcelable
