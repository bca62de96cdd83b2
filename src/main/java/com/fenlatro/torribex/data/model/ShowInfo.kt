/*
 * Mutable Gson-mapped show time and language, passed through a Parcel as two strings.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as JsonKey

data class ShowInfo(
    @JsonKey("time")
    var showTime: String,
    @JsonKey("lang")
    var showlanguage: String

) : Parcelable {

    /**
     * showTime goes first and showlanguage second; createFromParcel reads by position, so swapping
     * either side swaps the two values without an error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(showTime)
        parcel.writeString(showlanguage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShowInfo> {
        override fun createFromParcel(parcel: Parcel): ShowInfo {
            // Each !! throws NullPointerException when its slot holds null.
            return ShowInfo(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ShowInfo?> {
            return arrayOfNulls(size)
        }
    }
}
