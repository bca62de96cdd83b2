/*
 * Holds an interstitial button's action and text, both nullable, for Gson parsing and parceling.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as c_2

@Parcelize
data class InterstitialButtonDto(
    @c_2("action") val action : String?,
    @c_2("text") val text : String?
) : Parcelable
