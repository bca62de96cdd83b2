/*
 * Gson-mapped payload pairing a Track with purchase info, which may be null.
 */
package com.fenlatro.torribex.data.model

import com.google.gson.annotations.SerializedName as JsonKey
import app.movie.MoviePurchaseInfoDto

data class PayloadX(
    @JsonKey("track")
    val track: Track,
    @JsonKey("purchase_info")
    val purchaseInfo: MoviePurchaseInfoDto?
)
