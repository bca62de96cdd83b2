/*
 * Describes one gallery video. Gson fills its ten string fields from JSON through the
 * SerializedName keys, and the object can also be sent through a Parcel. writeToParcel emits the
 * strings in declaration order and the nested creator reads them back by position, so the two
 * sequences must match. MovieData embeds a list of these and relies on this class's writeToParcel
 * and CREATOR for each entry.
 */
package app.movie3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoGallery(
    @SerializedName("ID") var videoId: String,
    @SerializedName("content_id") var contentId: String,
    @SerializedName("title") var title: String,
    @SerializedName("description") var description: String,
    @SerializedName("duration") var duration: String,
    @SerializedName("thumbnail_url") var thumbnailUrl: String,
    @SerializedName("media_url") var mediaUrl: String,
    @SerializedName("language") var language: String,
    @SerializedName("sequence") var sequence: String,
    @SerializedName("type") var type: String
): Parcelable{
    override fun describeContents() = 0

    /**
     * This order is the wire format. Swapping two lines would put values into the wrong fields
     * without any error.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(videoId)
        out.writeString(contentId)
        out.writeString(title)
        out.writeString(description)
        out.writeString(duration)
        out.writeString(thumbnailUrl)
        out.writeString(mediaUrl)
        out.writeString(language)
        out.writeString(sequence)
        out.writeString(type)
    }

    class VideoGalleryCreator:Parcelable.Creator<VideoGallery>{
        override fun createFromParcel(parcel: Parcel): VideoGallery {
            // Each !! throws if a slot reads back null.
            return VideoGallery(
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
        }

        override fun newArray(size: Int): Array<VideoGallery?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoGallery> = VideoGalleryCreator()
    }
}
