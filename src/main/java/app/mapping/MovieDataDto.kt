/*
 * Holds one movie record parsed from JSON, with nested dead zones, info, video gallery, showtimes
 * and purchase details, and parcels it for Android. writeToParcel and createFromParcel must walk
 * the eighteen fields in the same order, because the parcel carries no field names. The nullable
 * Boolean and the list fields are preceded by a presence int, and lists are read back through the
 * private readList helper using this class's class loader.
 */
package app.mapping

import android.os.Parcel
import android.os.Parcelable
import app.movie.MoviePurchaseInfoDto
import com.fenlatro.torribex.data.model.DeadZoneDto
import com.fenlatro.torribex.data.model.ShowtimesDto
import com.fenlatro.torribex.data.model.VideoGalleryDto
import com.google.gson.annotations.SerializedName
import dto.InfoDto

data class MovieDataDto(

    @SerializedName("category")
    val category: Int,
    @SerializedName("ID")
    val iD: String,
    @SerializedName("index")
    val index: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("is_premium")
    val isPremium: Boolean?,
    @SerializedName("square_thumb")
    val squareThumb: String?,
    @SerializedName("thumb")
    val thumb: String?,
    @SerializedName("tstamp")
    val tstamp: String?,
    @SerializedName("featured_video")
    val videoUrl: String?,
    @SerializedName("release_date")
    val releaseDate: String?,
    @SerializedName("dead_zones")
    val deadZones: List<DeadZoneDto>?,
    @SerializedName("info")
    val info: InfoDto?,
    @SerializedName("featured_text")
    val featuredText: String?,
    @SerializedName("video_gallery")
    val videoGallery: List<VideoGalleryDto?>?,
    @SerializedName("showtimes")
    val showTimesList: List<ShowtimesDto?>?,
    @SerializedName("reward_ad")
    val showRewardAd: Boolean,
    @SerializedName("purchase_info")
    val newPurchaseInfo: MoviePurchaseInfoDto?,
    @SerializedName("product_id")
    val productId: String?,
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(category)
        parcel.writeString(iD)
        parcel.writeInt(index)
        parcel.writeString(name)

        // The nullable Boolean takes one or two ints: absent writes 0, true writes 1 and 1, and
        // false writes 1 and 0. The reader converts the second int to a Boolean only after a
        // nonzero flag.
        isPremium?.let {
            parcel.writeInt(1);
            parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)

        parcel.writeString(squareThumb)
        parcel.writeString(thumb)
        parcel.writeString(tstamp)
        parcel.writeString(videoUrl)
        parcel.writeString(releaseDate)

        // For example, three dead zones write 1, then 3, then three parcelables, while a null list
        // writes only 0; readList relies on exactly this shape.
        deadZones?.let {
            parcel.writeInt(1); parcel.writeInt(it.count())
            it.forEach {
                parcel.writeParcelable(it, flags)
            }
        } ?: parcel.writeInt(0)

        // writeParcelable accepts a null info, and readParcelable returns it as null.
        parcel.writeParcelable(info, flags)
        parcel.writeString(featuredText)

        videoGallery?.let {
            parcel.writeInt(1); parcel.writeInt(it.count())
            it.forEach {
                parcel.writeParcelable(it, flags)
            }
        } ?: parcel.writeInt(0)

        showTimesList?.let {
            parcel.writeInt(1); parcel.writeInt(it.count())
            it.forEach {
                parcel.writeParcelable(it, flags)
            }
        } ?: parcel.writeInt(0)

        // showRewardAd is non-null, so it takes no presence flag, only 1 or 0.
        parcel.writeInt(if(showRewardAd) 1 else 0)
        parcel.writeParcelable(newPurchaseInfo, flags)
        parcel.writeString(productId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MovieDataDto> {
        override fun createFromParcel(parcel: Parcel): MovieDataDto {
            // This class's loader is passed to every readParcelable call so the nested DTO types
            // can be resolved while unparcelling.
            val classLoader = MovieDataDto::class.java.classLoader
            return MovieDataDto(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                readList<DeadZoneDto>(parcel, classLoader),
                parcel.readParcelable(classLoader),
                parcel.readString(),
                readList<VideoGalleryDto>(parcel, classLoader),
                readList<ShowtimesDto>(parcel, classLoader),
                parcel.readInt() != 0,
                parcel.readParcelable(classLoader),
                parcel.readString())
        }

        // Lists are stored as a presence flag, the size, then each item written with writeParcelable.
        @Suppress("UNCHECKED_CAST")
        private fun <T : Parcelable> readList(parcel: Parcel, classLoader: ClassLoader?): List<T>? {
            // Reads the flag and size written by writeToParcel; a size of 0 yields an empty list
            // rather than null.
            if (parcel.readInt() == 0) return null
            val size = parcel.readInt()
            val list = ArrayList<T?>(size)
            for (i in 0 until size) {
                list.add(parcel.readParcelable<T>(classLoader))
            }
            // The unchecked cast is not verified at runtime, so any null item read back stays in
            // the returned list.
            return list as List<T>
        }

        override fun newArray(size: Int): Array<MovieDataDto?> {
            return arrayOfNulls(size)
        }
    }

}
