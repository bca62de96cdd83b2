/*
 * Holds a theater's id, name, address, distance and coordinates, and passes them through a Parcel
 * as three strings followed by three doubles.
 */
package app.movie3

import android.os.Parcel
import android.os.Parcelable

data class Theater(
    var theaterId : String,
    var theaterName: String,
    var theaterAddress: String,
    var distance: Double,

    var lat: Double,
    var lng: Double
):Parcelable{
    override fun describeContents() = 0
    /**
     * createFromParcel reads these values by position, so this write order must stay in step with
     * it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(theaterId)
        out.writeString(theaterName)
        out.writeString(theaterAddress)
        out.writeDouble(distance)
        out.writeDouble(lat)
        out.writeDouble(lng)
    }

    class TheaterCreator :Parcelable.Creator<Theater> {
        override fun createFromParcel(parcel: Parcel): Theater {
            // Arguments are evaluated left to right, so each read fills the parameter in the same
            // position it was written from.
            return Theater(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Theater?> {
            return arrayOfNulls(size)
        }

    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<Theater> = TheaterCreator()
    }
}
