/*
 * Gson model pairing a URL with a language value from keys "url" and "lang".
 */
package com.fenlatro.torribex.data.model

import com.google.gson.annotations.SerializedName

data class CfiUrlInfo (
    @SerializedName("url")
    var cfiUrl: String,
    @SerializedName("lang")
    var cfiLang: String
)
