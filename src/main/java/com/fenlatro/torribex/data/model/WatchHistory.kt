/*
 * Describes one watch-history record, parsed by Gson and passed as a Parcelable, whose fields
 * default to null except syncStatus, which defaults to 0. writeToParcel writes six nullable
 * strings, then syncStatus as a 0/1 presence flag followed by the value when present; the Parcel
 * constructor reads them in the same order.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName as c_2

data class WatchHistory(
    @c_2("download_id") var downloadId: String? = null,
    @c_2("content_title") var contentTitle: String? = null,
    @c_2("thumbnail")var thumbnail: String? = null,
    @c_2("theater_name") var theaterName: String? = null,
    @c_2("showtime") var showtime: String? = null,
    @c_2("language") var language: String? = null,
    @c_2("sync_status") var syncStatus: Int? = 0
): Parcelable{
    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<WatchHistory> {
            override fun createFromParcel(parcel: Parcel): WatchHistory {
                return WatchHistory(parcel)
            }

            override fun newArray(size: Int): Array<WatchHistory?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The flag is read first and a second readInt runs only when it is not 0, so a status of 2 is
     * written as 1, 2 and read back as 2, while null is written as a single 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(downloadId)
        parcel.writeString(contentTitle)
        parcel.writeString(thumbnail)
        parcel.writeString(theaterName)
        parcel.writeString(showtime)
        parcel.writeString(language)
        // A leading 0/1 marks whether a sync status follows
        val status = syncStatus
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
