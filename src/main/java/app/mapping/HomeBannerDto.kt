/*
 * Holds a home banner's image, title ID and video URL, parsed from JSON by Gson field names and
 * kept private, and parcels the three strings in a fixed order that createFromParcel reads back.
 */
package app.mapping

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HomeBannerDto(
    @SerializedName("banner_image") private val bannerImage: String,
    @SerializedName("title_id") private val titleId: String,
    @SerializedName("video_url") private val videoUrl: String
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bannerImage)
        parcel.writeString(titleId)
        parcel.writeString(videoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeBannerDto> {
        override fun createFromParcel(parcel: Parcel): HomeBannerDto {
            // Every string is non-null asserted, so a parcel with null in any slot throws
            // NullPointerException.
            return HomeBannerDto(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<HomeBannerDto?> {
            return arrayOfNulls(size)
        }
    }

}
