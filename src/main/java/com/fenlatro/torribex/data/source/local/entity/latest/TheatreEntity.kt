/*
 * Room entity for the theaters table, keyed by a theater_id the caller supplies, with text fields
 * defaulting to empty and numbers to 0.0. Its hand-written Parcelable support writes the six
 * fields in constructor order, and createFromParcel passes them back to the constructor
 * positionally. Adding or reordering a field means editing both methods.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate off, every row must have its theaterId set before insert.
 */
@Entity(tableName = "theaters")
data class TheatreEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "theater_id")
    var theaterId: String,
    @ColumnInfo(name = "name", defaultValue = "")
    var theaterName: String = "",
    @ColumnInfo(name = "address", defaultValue = "")
    var theaterAddress: String = "",
    @ColumnInfo(name = "distance", defaultValue = "0.0")
    var distance: Double = 0.0,
    @ColumnInfo(name = "latitude", defaultValue = "0.0")
    var lat: Double = 0.0,
    @ColumnInfo(name = "longitude", defaultValue = "0.0")
    var lng: Double = 0.0
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Get the member variables and write them to a parcel.
        out.writeString(theaterId)
        out.writeString(theaterName)
        out.writeString(theaterAddress)
        // These doubles must match the readDouble order in createFromParcel: distance, then
        // latitude, then longitude.
        out.writeDouble(distance)
        out.writeDouble(lat)
        out.writeDouble(lng)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<TheatreEntity> {
        override fun createFromParcel(parcel: Parcel): TheatreEntity {
            // The non-null assertions throw if a string slot holds null. writeToParcel writes
            // three non-null String properties there.
            return TheatreEntity(
                parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readDouble(),
                parcel.readDouble(), parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<TheatreEntity?> {
            return arrayOfNulls(size)
        }
    }
}
