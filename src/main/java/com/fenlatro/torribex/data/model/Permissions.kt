/*
 * Gson-mapped email, notification and SMS permission values that round-trip through a Parcel as
 * three strings.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as JsonKey

data class Permissions(
    @JsonKey("permission_email")
    val permissionEmail: String,
    @JsonKey("permission_notification")
    val permissionNotification: String,
    @JsonKey("permission_sms")
    val permissionSms: String
) : Parcelable {

    /**
     * Write order here must match the read order in createFromParcel, since the three strings are
     * read back by position only.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(permissionEmail)
        parcel.writeString(permissionNotification)
        parcel.writeString(permissionSms)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Permissions> {
        override fun createFromParcel(parcel: Parcel): Permissions {
            // Each !! throws NullPointerException if the parcel holds a null string at that slot.
            return Permissions(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Permissions?> {
            return arrayOfNulls(size)
        }
    }
}
