/*
 * Holds three nullable colour strings read from JSON by Gson and passes them between Android
 * components as a Parcelable, so writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName as c_2

data class UiDetailsDto(
    @c_2("gradient_end") val gradientEnd: String?,
    @c_2("gradient_start") val gradientStart: String?,
    @c_2("divider_colour") val dividerColor: String?,
): Parcelable {
    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<UiDetailsDto> {
            override fun createFromParcel(parcel: Parcel): UiDetailsDto {
                return UiDetailsDto(parcel)
            }

            override fun newArray(size: Int): Array<UiDetailsDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads gradientEnd, gradientStart and dividerColor in the order writeToParcel wrote them, and
     * a null written comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gradientEnd)
        parcel.writeString(gradientStart)
        parcel.writeString(dividerColor)
    }
}
