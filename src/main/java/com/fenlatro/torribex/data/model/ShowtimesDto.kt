/*
 * Gson-mapped, parcelable showtimes record holding a theater id and the list of shows read from
 * the JSON "shows" key.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShowtimesDto(
    @SerializedName("theater_id")
    var theaterId: String,
    @SerializedName("shows")
    var show_info: List<ShowInfo>
) : Parcelable
