/*
 * Parcelable time span parcelled by hand, so writing and reading must use one field order.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcel
import android.os.Parcelable

data class DeadZone(
    val start: Long,
    val end: Long
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeadZone> {
            override fun createFromParcel(parcel: Parcel) = DeadZone(parcel.readLong(), parcel.readLong())
            override fun newArray(size: Int) = arrayOfNulls<DeadZone>(size)
        }
    }

    /**
     * Writes start then end, matching createFromParcel, whose arguments evaluate left to right.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(start)
        parcel.writeLong(end)
    }

    override fun describeContents() = 0
}
