/*
 * Gson model listing the shows for one theater id; not Parcelable.
 */
package com.fenlatro.torribex.data.model

import com.google.gson.annotations.SerializedName as JsonKey

data class Showtimes(
    @JsonKey("theater_id")
    var theaterId: String,
    @JsonKey("shows")
    var show_info: List<ShowInfo>

)
