/*
 * Permission groupings passed through a Parcel as their constant name.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcel
import android.os.Parcelable

enum class PermissionTypeSet : Parcelable {
    Sync,
    Launch,
    ClosedCaption,
    SyncController;

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<PermissionTypeSet> {
        /**
         * Reading a null throws NullPointerException, and an unknown name makes valueOf throw
         * IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<PermissionTypeSet>(size)
    }
}
