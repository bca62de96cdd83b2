/*
 * Holds the influencer payload in a form Gson can read and Android can parcel. Every field is
 * nullable, so absent keys can arrive as null; toInfluencerData turns it into non-null
 * InfluencerData.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as c_2

@Parcelize
data class InfluencerDto(
    @c_2("status") val status : Int? = 0,
    @c_2("ui_details") val uiDetails : UiDetailsDto?,
    @c_2("level") val level : String? = "",
    @c_2("url") val url : String? = "",
    @c_2("webview_title") val webViewTitle : String? = "",
    @c_2("restrict_dom_storage") val restrictDomStorage : Boolean? = false,
) : Parcelable
