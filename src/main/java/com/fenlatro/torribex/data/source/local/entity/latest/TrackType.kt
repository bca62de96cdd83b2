/*
 * Enum of audio and subtitle track kinds that parcels itself by constant name and restores through
 * valueOf. Renaming a constant therefore breaks reading parcels written under the old name.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import android.os.Parcel
import android.os.Parcelable

enum class TrackType: Parcelable {
    AUDIO,
    SUBTITLE;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<TrackType> {
        override fun createFromParcel(parcel: Parcel): TrackType {
            // valueOf throws IllegalArgumentException for a name matching no constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TrackType?> {
            return arrayOfNulls(size)
        }
    }
}
