/*
 * Parcels a track's five strings, its content id, track id and three language fields, written and
 * read in declaration order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class Tracks(
    var contentId: String,
    var trackId: String,
    var lang: String,
    var langLabel: String,
    var langValue: String
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            this?.writeString(contentId)
            this?.writeString(trackId)
            this?.writeString(lang)
            this?.writeString(langLabel)
            this?.writeString(langValue)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Tracks> {
        override fun createFromParcel(parcel: Parcel): Tracks = with(parcel) {
            // All five reads use !!, so a null string in the parcel throws NullPointerException,
            // and reordering the writes without the reads would swap field values.
            Tracks(
                this?.readString()!!,
                this?.readString()!!,
                this?.readString()!!,
                this?.readString()!!,
                this?.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Tracks?> = arrayOfNulls(size)
    }
}
