/*
 * Holds app update details (target version, whether the update is forced and whether it may be
 * skipped), read from JSON by Gson and passed through Android Parcels.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AndroidUpdateInfo(

    @SerializedName("isForceUpdate")
    var isForceUpdate:Boolean = false,
    @SerializedName("version")
    var version:String? = null,
    @SerializedName("isSkippable")
    var isSkippalble:Boolean = false): Parcelable {

    override fun describeContents() = 0

    /**
     * Booleans are written as 1 or 0, and the write order must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isForceUpdate) 1 else 0)
        out.writeString(version)
        out.writeInt(if (isSkippalble) 1 else 0)

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AndroidUpdateInfo> {
            // Any nonzero int reads back as true.
            override fun createFromParcel(parcel: Parcel) = AndroidUpdateInfo(
                parcel.readInt()!=0,
                parcel.readString(),
                parcel.readInt()!=0
            )

            override fun newArray(size: Int) = arrayOfNulls<AndroidUpdateInfo>(size)
        }

    }

}
