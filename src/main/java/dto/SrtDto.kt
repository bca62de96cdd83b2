/*
 * Describes one srt entry from JSON, where the key ID fills trackId, and moves it through Parcels
 * as five nullable strings. The Parcel constructor reads strings in the order writeToParcel writes
 * them. writeString and readString carry null intact, so a null field survives the round trip. The
 * parcel layout matches TrackDto field for field.
 */
package dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SrtDto(
    val contentId: String?,
    @SerializedName("ID")
    val trackId: String?,
    @SerializedName("lang")
    val lang: String?,
    @SerializedName("langLabel")
    val langLabel: String?,
    @SerializedName("langValue")
    val langValue: String?
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SrtDto) return false

        if (contentId != other.contentId) return false
        if (trackId != other.trackId) return false
        if (lang != other.lang) return false
        if (langLabel != other.langLabel) return false
        if (langValue != other.langValue) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash to 0 via Any?.hashCode(), so equal instances hash alike even when they
        // contain nulls.
        var result = contentId.hashCode()
        result = 31 * result + trackId.hashCode()
        result = 31 * result + lang.hashCode()
        result = 31 * result + langLabel.hashCode()
        result = 31 * result + langValue.hashCode()
        return result
    }

    override fun toString(): String {
        return "SrtsDto(contentId=$contentId, trackId=$trackId, lang=$lang, langLabel=$langLabel, langValue=$langValue)"
    }

    /**
     * This field order is the parcel format. Reordering either this constructor or writeToParcel
     * breaks unmarshalling of InfoDto's srts list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(dst: Parcel, flags: Int) {
        dst.writeString(contentId)
        dst.writeString(trackId)
        dst.writeString(lang)
        dst.writeString(langLabel)
        dst.writeString(langValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SrtDto> {
        override fun createFromParcel(parcel: Parcel): SrtDto {
            return SrtDto(parcel)
        }

        override fun newArray(size: Int): Array<SrtDto?> {
            return arrayOfNulls(size)
        }
    }
}
