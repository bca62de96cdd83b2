/*
 * Holds a title's headline metadata as six non-null strings read from JSON and written to a Parcel
 * in declaration order. It is a data class, but it declares equals, hashCode and toString
 * explicitly. Those hand-written versions replace the generated ones, while copy and componentN
 * are still generated.
 */
package dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MetaDto(
    val contentId: String = "",
    @SerializedName("release_date")
    val releaseDate: String = "",
    @SerializedName("duration")
    val duration: String = "",
    @SerializedName("mpaa_rating")
    val mpaRating: String = "",
    @Expose(serialize = true)
    val genre: String = "",
    @SerializedName("user_rating")
    val userRating: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MetaDto) return false

        if (contentId != other.contentId) return false
        if (releaseDate != other.releaseDate) return false
        if (duration != other.duration) return false
        if (mpaRating != other.mpaRating) return false
        if (genre != other.genre) return false
        if (userRating != other.userRating) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contentId.hashCode()
        result = 31 * result + releaseDate.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + mpaRating.hashCode()
        result = 31 * result + genre.hashCode()
        result = 31 * result + userRating.hashCode()
        return result
    }

    override fun toString(): String {
        return "MetaDto(contentId=$contentId, releaseDate=$releaseDate, duration=$duration, mpaRating=$mpaRating, genre=$genre, userRating=$userRating)"
    }

    /**
     * Writes the six strings in declaration order, and createFromParcel must read them back in
     * that same order.
     */
    override fun writeToParcel(dst: Parcel, flags: Int) {
        dst.writeString(this.contentId)
        dst.writeString(this.releaseDate)
        dst.writeString(this.duration)
        dst.writeString(this.mpaRating)
        dst.writeString(this.genre)
        dst.writeString(this.userRating)
    }

    companion object CREATOR : Parcelable.Creator<MetaDto> {
        /**
         * Each readString() is asserted with !!, so the call throws NullPointerException if any of
         * the six reads returns null. writeToParcel only writes these non-null fields, so a round
         * trip passes.
         */
        override fun createFromParcel(parcel: Parcel): MetaDto {
            return MetaDto(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MetaDto?> {
            return arrayOfNulls(size)
        }
    }
}
