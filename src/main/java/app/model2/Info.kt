/*
 * Parcels a title's full info by writing Meta and Details inline with no length markers, then a
 * counted track list and a flag, so reading works only while each nested class reads exactly what
 * it wrote.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import dto.TrackDto

data class Info(
    var meta: Meta,
    var synopsis: String,
    var details: Details,
    var tracks: List<TrackDto>,
    val tracksRestricted: Boolean
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            meta.writeToParcel(this, flags)
            this?.writeString(synopsis)
            details.writeToParcel(this, flags)
            // The count tells the reader how many TrackDto records follow; with two tracks the
            // parcel holds 2, then two TrackDto records, then the flag.
            this?.writeInt(tracks.size)
            for (track in tracks) {
                track.writeToParcel(this, flags)
            }
            this?.writeInt(if (tracksRestricted) 1 else 0)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Info> {
        override fun createFromParcel(parcel: Parcel): Info = with(parcel) {
            Info(
            Meta.CREATOR.createFromParcel(this),
            this?.readString()!!,
            Details.CREATOR.createFromParcel(this),
            readInt().let { count ->
                ArrayList<TrackDto>(count).also { list ->
                    for (i in 0 until count) {
                        // Each TrackDto is rebuilt by its own CREATOR; a count of 0 yields an
                        // empty list and the loop is skipped.
                        list.add(TrackDto.CREATOR.createFromParcel(this))
                    }
                }
            },
            this?.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Info?> = arrayOfNulls(size)
    }
}
