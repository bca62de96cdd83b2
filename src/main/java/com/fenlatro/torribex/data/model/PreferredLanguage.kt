/*
 * Gson-mapped code and value pair for a language, round-tripped through a Parcel as two strings.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as JsonKey

data class PreferredLanguage(
    @JsonKey("code")
    val code: String,
    @JsonKey("value")
    val value: String
) : Parcelable {

    /**
     * code is written before value, and createFromParcel reads them back in that same order by
     * position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreferredLanguage> {
        /**
         * A null string in either slot makes !! throw NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): PreferredLanguage {
            return PreferredLanguage(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PreferredLanguage?> {
            return arrayOfNulls(size)
        }
    }
}
