package app.mapping

import android.os.Parcel
import android.os.Parcelable

data class TheaterDto(
    @sf.c_2("ID") val theaterId: String,
    @sf.c_2("name") val theaterName: String,
    @sf.c_2("address") val theaterAddress: String,
    @sf.c_2("distance") val distance: Double,
    @sf.c_2("lat") val lat: Double,
    @sf.c_2("lng") val lng: Double
) : Parcelable {
    /**
     * 0 means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel: three strings, then three
     * doubles.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(theaterId)
        parcel.writeString(theaterName)
        parcel.writeString(theaterAddress)
        parcel.writeDouble(distance)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
    }

    companion object CREATOR : Parcelable.Creator<TheaterDto> {
        /**
         * readString()!! throws if a string is missing, so the parcel must have been written by
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): TheaterDto {
            return TheaterDto(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<TheaterDto?> {
            return arrayOfNulls(size)
        }
    }
}
