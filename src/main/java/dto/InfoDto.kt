/*
 * Holds a title's full info response, made of metadata, details, tracks and srt entries, and
 * flattens it into a single Parcel. writeToParcel writes each nested DTO inline with no separators
 * and prefixes each list with its size. It writes the nullable syncMediaType with a presence flag.
 * CREATOR.createFromParcel reads everything back in the same order, delegating to each nested
 * CREATOR. Any change to field order on one side must be made on the other, or every later field
 * is read from the wrong position.
 */
package dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class InfoDto(
    @SerializedName("meta")
    val meta: MetaDto,
    @SerializedName("synopsis")
    val synopsis: String,
    @SerializedName("details")
    val details: DetailsDto,
    @SerializedName("tracks")
    val tracks: List<TrackDto>,
    @SerializedName("srt")
    val srts: List<SrtDto>,
    @SerializedName("syncMediaType")
    val syncMediaType: Int?,
    @SerializedName("tracks_restricted")
    val tracksRestricted: Boolean
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoDto) return false

        if (meta != other.meta) return false
        if (synopsis != other.synopsis) return false
        if (details != other.details) return false
        if (tracks != other.tracks) return false
        if (srts != other.srts) return false
        if (syncMediaType != other.syncMediaType) return false
        if (tracksRestricted != other.tracksRestricted) return false

        return true
    }

    override fun hashCode(): Int {
        var result = meta.hashCode()
        result = 31 * result + synopsis.hashCode()
        result = 31 * result + details.hashCode()
        result = 31 * result + tracks.hashCode()
        result = 31 * result + srts.hashCode()
        result = 31 * result + syncMediaType.hashCode()
        result = 31 * result + if (tracksRestricted) 1 else 0
        return result
    }

    override fun toString(): String {
        return "InfoDto(meta=$meta, synopsis=$synopsis, details=$details, tracks=$tracks, srts=$srts, syncMediaType=$syncMediaType, tracksRestricted=$tracksRestricted)"
    }

    override fun writeToParcel(dst: Parcel, flags: Int) {
        meta.writeToParcel(dst, flags)
        dst.writeString(this.synopsis)
        this.details.writeToParcel(dst, flags)

        // The size prefix lets the reader rebuild the list with List(size). For example, two
        // tracks are written as 2 followed by two five-string records.
        dst.writeInt(tracks.size)
        tracks.forEach { it.writeToParcel(dst, flags) }

        dst.writeInt(srts.size)
        srts.forEach { it.writeToParcel(dst, flags) }

        // Uses the same scheme as DetailsDto's restriction flag: the inner writeInt(1) runs while
        // the argument is evaluated. So a syncMediaType of 5 is written as ints 1,5, and null as a
        // single 0.
        dst.writeInt(
            when (this.syncMediaType) {
                null -> 0
                else -> {
                    dst.writeInt(1)
                    this.syncMediaType
                }
            }
        )
        dst.writeInt(
            when (tracksRestricted) {
                true -> 1
                else -> 0
            }
        )
    }

    override fun describeContents(): Int = 0


    companion object CREATOR : Parcelable.Creator<InfoDto> {
        override fun createFromParcel(parcel: Parcel): InfoDto {
            val meta = MetaDto.createFromParcel(parcel)
            val synopsis = parcel.readString()
            val details = DetailsDto.createFromParcel(parcel)
            // List(n) calls the lambda n times in order, consuming n consecutive records. A size
            // of 0 yields an empty list and reads nothing further.
            val tracks = List(parcel.readInt()) { TrackDto.createFromParcel(parcel) }
            val srts = List(parcel.readInt()) { SrtDto.createFromParcel(parcel) }
            val syncMediaType = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                }
            val tracksRestricted = parcel.readInt() != 0

            // synopsis!! throws NullPointerException when the parcel held a null string, because
            // the constructor requires a non-null synopsis.
            return InfoDto(
                meta, synopsis!!,
                details, tracks, srts, syncMediaType, tracksRestricted
            )
        }

        override fun newArray(size: Int): Array<InfoDto?> {
            return arrayOfNulls(size)
        }
    }
}
