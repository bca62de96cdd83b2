/*
 * Describes one video row of the video_gallery_entity table and maps each field to a Gson JSON key
 * and to a Room column, so one object can be parsed, stored and passed between Android components.
 * The Parcel constructor must read the ten strings in the order writeToParcel writes them. CREATOR
 * hands each parcel to that constructor.
 */
package com.fenlatro.torribex.data.source.local.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * video_id is the primary key, so inserting a second row with the same id collides, and Room then
 * follows the insert's conflict strategy.
 */
@Entity(tableName = "video_gallery_entity")
data class VideoGalleryEntity(
    @PrimaryKey
    @SerializedName("ID")
    @ColumnInfo(name = "video_id")
    var videoId: String,

    @SerializedName("content_id")
    @ColumnInfo(name = "content_id")
    var contentId: String,

    @SerializedName("title")
    @ColumnInfo(name = "title")
    var title: String,

    @SerializedName("description")
    @ColumnInfo(name = "description")
    var description: String,

    @SerializedName("duration")
    @ColumnInfo(name = "duration")
    var duration: String,

    @SerializedName("thumbnail_url")
    @ColumnInfo(name = "thumbnail_url")
    var thumbnailUrl: String,

    @SerializedName("media_url")
    @ColumnInfo(name = "media_url")
    var mediaUrl: String,

    @SerializedName("language")
    @ColumnInfo(name = "language")
    var language: String,

    @SerializedName("sequence")
    @ColumnInfo(name = "sequence")
    var sequence: String,

    @SerializedName("type")
    @ColumnInfo(name = "type")
    var type: String
) : Parcelable {
    /**
     * The !! on each read throws if a parcelled string is null, which writeToParcel never produces
     * because every field is non-null.
     */
    constructor(source: Parcel) : this(
        source.readString()!!, source.readString()!!,
        source.readString()!!, source.readString()!!,
        source.readString()!!, source.readString()!!,
        source.readString()!!, source.readString()!!,
        source.readString()!!, source.readString()!!
    )

    /**
     * Zero says the parcel carries no file descriptors.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(videoId)
        writeString(contentId)
        writeString(title)
        writeString(description)
        writeString(duration)
        writeString(thumbnailUrl)
        writeString(mediaUrl)
        writeString(language)
        writeString(sequence)
        writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoGalleryEntity> =
            object : Parcelable.Creator<VideoGalleryEntity> {
                override fun createFromParcel(source: Parcel): VideoGalleryEntity = VideoGalleryEntity(source)
                override fun newArray(size: Int): Array<VideoGalleryEntity?> = arrayOfNulls(size)
            }
    }
}
