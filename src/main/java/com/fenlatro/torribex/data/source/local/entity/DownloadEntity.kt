/*
 * Stores one downloaded item as a Room row in "download_entity" and lets the same object travel
 * between Android components as a Parcelable. Serialization is positional: writeToParcel writes
 * the fields in a fixed sequence, and CREATOR.createFromParcel reads them back in that same
 * sequence into the constructor. The TrackType field handles its own part of the parcel, and it
 * comes last in both directions. A new field needs matching changes in the constructor, the write
 * order and the read order.
 */
package com.fenlatro.torribex.data.source.local.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fenlatro.torribex.data.source.local.entity.latest.TrackType

/**
 * contentId is the primary key, so each content id maps to one row. downloadTime is stamped with
 * the current millis only when the caller omits it. function has no ColumnInfo, so its column
 * takes the property name. The "AUDIO" default on type applies at the SQL column level.
 */
@Entity(tableName = "download_entity")
data class DownloadEntity(

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    var contentId: String,

    @ColumnInfo(name = "download_id")
    var downloadId: String = "",

    @ColumnInfo(name = "track_id")
    var trackId: String,

    @ColumnInfo(name = "download_time")
    var downloadTime: Long = System.currentTimeMillis(),

    @ColumnInfo(name = "language_label")
    var language_label: String,

    @ColumnInfo(name = "language")
    var language: String,

    @ColumnInfo(name = "thumbnail")
    var thumbnail: String,

    @ColumnInfo(name = "square_thumb_url")
    var squareThumbnail: String,

    @ColumnInfo(name = "content_name")
    var contentName: String,

    @ColumnInfo(name = "selected_date")
    var selectedDate: String = "",

    @ColumnInfo(name = "selected_time")
    var selectedTime: String = "",

    @ColumnInfo(name = "show_time")
    var showTime: String = "",

    @ColumnInfo(name = "show_lang")
    var showLang: String = "",

    @ColumnInfo(name = "theater_id")
    var theaterId: String = "0",

    @ColumnInfo(name = "theaterName")
    var theaterName: String = "",


    @ColumnInfo(name = "release_date")
    var releaseDate: String = "",
    @ColumnInfo(name = "is_theater")
    var isTheater: Boolean = false,

    @ColumnInfo(name = "content_year")
    var contentYear: String,

    @ColumnInfo(name = "content_duration")
    var contentDuration: String,

    @ColumnInfo(name = "mpa_rating")
    var mpaRating: String,

    @ColumnInfo(name = "checksum")
    var checkSum: String = "",

    @ColumnInfo(name = "cfi_languagues")
    var cfiLanguages: String = "",

    @ColumnInfo(name = "movieIntervalTime")
    var movieIntervalTime: Int = 0,

    @ColumnInfo(name = "lat")
    var lat: Double = 0.0,

    @ColumnInfo(name = "lng")
    var lng: Double = 0.0,
    var function: String? = null,
    @ColumnInfo(defaultValue = "AUDIO", name = "type")
    var type: TrackType

) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DownloadEntity> {
        override fun createFromParcel(parcel: Parcel): DownloadEntity {
            // The arguments map to constructor parameters purely by position, so the 17th value
            // must be isTheater and the last must be type. Reordering the parameters would shift
            // every value after the change. Each non-null string read uses !! and throws if the
            // parcel holds a null at that spot.
            return DownloadEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString() ,
                TrackType.CREATOR.createFromParcel(parcel),
            )
        }

        /**
         * The framework fills the returned nulls with objects built by createFromParcel.
         */
        override fun newArray(size: Int): Array<DownloadEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The sequence below must stay identical to the reads in createFromParcel, since a parcel
        // carries no field names.
        parcel.writeString(contentId)
        parcel.writeString(downloadId)
        parcel.writeString(trackId)
        parcel.writeLong(downloadTime)
        parcel.writeString(language_label)
        parcel.writeString(language)
        parcel.writeString(thumbnail)
        parcel.writeString(squareThumbnail)
        parcel.writeString(contentName)
        parcel.writeString(selectedDate)
        parcel.writeString(selectedTime)
        parcel.writeString(showTime)
        parcel.writeString(showLang)
        parcel.writeString(theaterId)
        parcel.writeString(theaterName)
        parcel.writeString(releaseDate)
        // The Boolean is encoded as 1 or 0, and the reader decodes it as readInt() != 0.
        parcel.writeInt(if (isTheater) 1 else 0)
        parcel.writeString(contentYear)
        parcel.writeString(contentDuration)
        parcel.writeString(mpaRating)
        parcel.writeString(checkSum)
        parcel.writeString(cfiLanguages)
        parcel.writeInt(movieIntervalTime)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        // function is the only nullable field. writeString accepts null, and the reader leaves
        // this value without !!, so a null round-trips as null.
        parcel.writeString(function)
        // TrackType appends its own data last, matching the final
        // TrackType.CREATOR.createFromParcel call.
        type.writeToParcel(parcel,flags)

    }

    // Returns 0 because no field is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }
}
