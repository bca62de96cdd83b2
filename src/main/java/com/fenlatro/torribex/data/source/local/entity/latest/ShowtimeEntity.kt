/*
 * Defines the Room table of movie showtimes, each tied to a theatre row, and makes rows Parcelable
 * so they can be passed between components. Writing and reading cover six strings in the same
 * order. CREATOR rebuilds instances through the Parcel constructor.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = "showtimes",
    primaryKeys = ["movie_id", "theater_id", "show_date_time", "show_language"],
    indices = [Index(value = ["theater_id"])],
    foreignKeys = [
        ForeignKey(
            entity = TheatreEntity::class,
            parentColumns = arrayOf("theater_id"),
            childColumns = arrayOf("theater_id")
        )
    ]
)
data class ShowtimeEntity(
    @ColumnInfo(name = "movie_id")
    var movieId: String,
    @ColumnInfo(name = "theater_id")
    var theaterId: String,
    @ColumnInfo(name = "show_date_time")
    var showDateTime: String,
    @ColumnInfo(name = "show_date")
    var showDate: String,
    @ColumnInfo(name = "showtime")
    var showTime: String,
    @ColumnInfo(name = "show_language")
    var showLanguage: String
) : Parcelable {
    // The order must match writeToParcel field for field.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(movieId)
        parcel.writeString(theaterId)
        parcel.writeString(showDateTime)
        parcel.writeString(showDate)
        parcel.writeString(showTime)
        parcel.writeString(showLanguage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShowtimeEntity> {
        override fun createFromParcel(parcel: Parcel): ShowtimeEntity {
            return ShowtimeEntity(parcel)
        }

        override fun newArray(size: Int): Array<ShowtimeEntity?> {
            return arrayOfNulls(size)
        }
    }

}
