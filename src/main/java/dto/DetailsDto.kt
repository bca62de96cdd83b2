/*
 * Carries one title's details as parsed by Gson and passes them between Android components as a
 * Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them. That order is six nullable strings, then the nullable Boolean, written as a presence int
 * and, when present, a value int. equals and hashCode cover every field, so instances with
 * identical content compare and hash as equal.
 */
package dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DetailsDto(
    val contentId: String?,
    @SerializedName("cast")
    val cast: String?,
    @SerializedName("director")
    val director: String?,
    @SerializedName("genre")
    val genre: String?,
    @SerializedName("production_house")
    val productionHouse: String?,
    @SerializedName("synopsis")
    val synopsis: String?,
    @SerializedName("track_restricted")
    val trackRestricted: Boolean?
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetailsDto) return false

        if (contentId != other.contentId) return false
        if (cast != other.cast) return false
        if (director != other.director) return false
        if (genre != other.genre) return false
        if (productionHouse != other.productionHouse) return false
        if (synopsis != other.synopsis) return false
        if (trackRestricted != other.trackRestricted) return false

        return true
    }

    override fun hashCode(): Int {
        // Nullable fields use Kotlin's Any?.hashCode(), which returns 0 for null, so a null field
        // adds nothing before the next multiply by 31.
        var result = contentId.hashCode()
        result = 31 * result + cast.hashCode()
        result = 31 * result + director.hashCode()
        result = 31 * result + genre.hashCode()
        result = 31 * result + productionHouse.hashCode()
        result = 31 * result + synopsis.hashCode()
        result = 31 * result + trackRestricted.hashCode()
        return result
    }

    override fun toString(): String {
        return "DetailsDto(contentId=$contentId, cast=$cast, director=$director, genre=$genre, production_house=$productionHouse, synopsis=$synopsis, track_restricted=$trackRestricted)"
    }

    /**
     * Reads mirror writeToParcel. A leading int of 0 means trackRestricted was null and no value
     * follows; otherwise the next int is the value, and nonzero means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt() != 0
        }
    )

    override fun writeToParcel(dst: Parcel, flags: Int) {
        dst.writeString(contentId)
        dst.writeString(cast)
        dst.writeString(director)
        dst.writeString(genre)
        dst.writeString(productionHouse)
        dst.writeString(synopsis)
        // The inner when is this call's argument, so it is evaluated before the outer writeInt.
        // For a non-null flag it first writes the presence marker 1, and then the outer call
        // writes the value. true gives ints 1,1, false gives 1,0, and null gives a single 0.
        dst.writeInt(
            when (trackRestricted) {
                null -> 0
                else -> {
                    dst.writeInt(1)
                    when (trackRestricted) {
                        true -> 1
                        else -> 0
                    }
                }
            }
        )
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable unmarshalling
     * looks up. InfoDto also calls createFromParcel on it directly for nested reads.
     */
    companion object CREATOR : Parcelable.Creator<DetailsDto> {
        override fun createFromParcel(parcel: Parcel): DetailsDto {
            return DetailsDto(parcel)
        }

        override fun newArray(size: Int): Array<DetailsDto?> {
            return arrayOfNulls(size)
        }
    }
}
