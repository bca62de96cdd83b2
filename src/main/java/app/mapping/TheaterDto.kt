/*
 * Holds one theater as read by Gson from the JSON keys ID, name, address, distance, lat and lng.
 * It is made Parcelable by hand, writing and reading its six fields in one fixed order.
 */
package app.mapping

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TheaterDto(
    @SerializedName("ID") val theaterId: String,
    @SerializedName("name") val theaterName: String,
    @SerializedName("address") val theaterAddress: String,
    @SerializedName("distance") val distance: Double,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng: Double
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order matters: createFromParcel reads three strings and then distance, lat and lng, so both
     * sides must change together.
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
        override fun createFromParcel(parcel: Parcel): TheaterDto {
            // The !! throws if a string reads back null, which a parcel written by writeToParcel
            // never gives, since all three properties are non-null.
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
