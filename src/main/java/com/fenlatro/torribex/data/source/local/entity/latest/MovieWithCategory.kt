/*
 * Carries one movie's listing data between Android components as a Parcelable. The secondary
 * constructor and writeToParcel handle the same nine fields in the same order. CREATOR rebuilds an
 * instance from a Parcel through that constructor.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import android.os.Parcel
import android.os.Parcelable

data class MovieWithCategory(
    var id: String,
    var isPremium: Boolean = false,
    val categoryId: String,
    val name: String,
    var thumbnail: String,
    val releaseDate: String,
    val duration: String,
    val maturityRating: String,
    val videoUrl: String = "",
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. A mismatch would shift every
     * later value. A null string in the parcel throws, because each read is forced non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // A Parcel has no boolean slot, so isPremium is written as 1 or 0 and the constructor
        // reads any nonzero value as true.
        parcel.writeInt(if (isPremium) 1 else 0)
        parcel.writeString(categoryId)
        parcel.writeString(name)
        parcel.writeString(thumbnail)
        parcel.writeString(releaseDate)
        parcel.writeString(duration)
        parcel.writeString(maturityRating)
        parcel.writeString(videoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Android looks up this object by the name CREATOR when it unparcels a MovieWithCategory.
     */
    companion object CREATOR : Parcelable.Creator<MovieWithCategory> {
        override fun createFromParcel(parcel: Parcel): MovieWithCategory {
            return MovieWithCategory(parcel)
        }

        override fun newArray(size: Int): Array<MovieWithCategory?> {
            return arrayOfNulls(size)
        }
    }

}
