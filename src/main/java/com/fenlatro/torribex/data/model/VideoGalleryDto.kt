/*
 * Holds one gallery video entry with ten string fields read from JSON by Gson, and makes it
 * Parcelable for passing between Android components. writeToParcel writes the fields in
 * declaration order and the Parcel constructor reads them back in that same order, so adding or
 * reordering a field means changing both.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName as c_2

data class VideoGalleryDto(
    @c_2("ID") var videoId: String,
    @c_2("content_id") var contentId: String,
    @c_2("title") var title: String,
    @c_2("description") var description: String,
    @c_2("duration") var duration: String,
    @c_2("thumbnail_url") var thumbnailUrl: String,
    @c_2("media_url") var mediaUrl: String,
    @c_2("language") var language: String,
    @c_2("sequence") var sequence: String,
    @c_2("type") var type: String
): Parcelable {
    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoGalleryDto> {
            override fun createFromParcel(parcel: Parcel): VideoGalleryDto {
                return VideoGalleryDto(parcel)
            }

            override fun newArray(size: Int): Array<VideoGalleryDto?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * Each readString is asserted non-null with !!, so a parcel holding a null string, or fewer
     * than ten strings, throws NullPointerException while being read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoId)
        parcel.writeString(contentId)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(duration)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(mediaUrl)
        parcel.writeString(language)
        parcel.writeString(sequence)
        parcel.writeString(type)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }
}
