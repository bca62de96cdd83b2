/*
 * Parcels six display strings for a title, all defaulting to empty strings, writing them in
 * declaration order and reading them back in the same order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class Meta(
    var contentId: String = "",
    var releaseDate: String = "",
    var duration: String = "",
    var mpaRating: String = "",
    var genre: String = "",
    var userRating: String = ""
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            this?.writeString(contentId)
            this?.writeString(releaseDate)
            this?.writeString(duration)
            this?.writeString(mpaRating)
            this?.writeString(genre)
            this?.writeString(userRating)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Meta> {
        override fun createFromParcel(parcel: Parcel): Meta = with(parcel) {
            // Each read uses !!, so a null in any slot throws NullPointerException; since Info
            // nests Meta inline, adding or reordering a field here shifts every later read in
            // Info.
            Meta(
                this?.readString()!!, this?.readString()!!,
                this?.readString()!!, this?.readString()!!,
                this?.readString()!!, this?.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Meta?> = arrayOfNulls(size)
    }
}
