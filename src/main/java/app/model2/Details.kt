/*
 * Flattens a title's credits and synopsis into an Android Parcel and rebuilds it, writing seven
 * fields in a fixed order that createFromParcel must read back in exactly the same order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class Details(
    var contentId: String?,
    var cast: String,
    var director: String,
    var genre: String?,
    var production_house: String?,
    var synopsis: String,
    var track_restricted: Boolean
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            this?.writeString(contentId)
            this?.writeString(cast)
            this?.writeString(director)
            this?.writeString(genre)
            this?.writeString(production_house)
            this?.writeString(synopsis)
            // The boolean travels as an int, 1 for true and 0 for false.
            this?.writeInt(if (track_restricted) 1 else 0)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Details> {
        override fun createFromParcel(parcel: Parcel): Details = with(parcel) {
            // Arguments are read in write order; cast, director and synopsis use !!, so a null
            // string in those slots throws NullPointerException, and any nonzero int reads back as
            // true.
            Details(
                this?.readString(), this?.readString()!!, this?.readString()!!,
                this?.readString(), this?.readString(), this?.readString()!!,
                this?.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Details?> = arrayOfNulls(size)
    }
}
