/*
 * Carries a movie's title, description and order across Android Parcels. writeToParcel writes the
 * two strings and then the int, and the creator reads them back in that same order, so both sides
 * must change together.
 */
package app.movie2

import android.os.Parcel
import android.os.Parcelable

data class MovieMetaData(
    val title: String,
    val description: String,
    val order: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(description)
        writeInt(order)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MovieMetaData> = MovieMetaDataCreator()
    }

    class MovieMetaDataCreator : Parcelable.Creator<MovieMetaData> {

        /**
         * The !! throws if either string was written as null.
         */
        override fun createFromParcel(source: Parcel): MovieMetaData {
            return MovieMetaData(
                source.readString()!!,
                source.readString()!!,
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<MovieMetaData?> {
            return arrayOfNulls(size)
        }
    }
}
