/*
 * Permission kinds with Int codes, passable through a Parcel by constant name.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcel
import android.os.Parcelable

enum class PermissionType(val type: Int) : Parcelable {
    Audio(1),
    Location(2),
    Gps(3),
    Phone(4),
    PushNotification(5);

    override fun describeContents() = 0

    /**
     * Only the name is written; the Int code is recovered from the constant on read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<PermissionType> {
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<PermissionType>(size)
    }
}
