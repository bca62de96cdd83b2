/*
 * Carries geofence timing and distance settings plus two TTL values from JSON and parcels them for
 * Android. Each field is nullable, with a default that applies only when a caller leaves that
 * argument out.
 */
package app.mapping

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Configs(
    @SerializedName("geofence_delete_time")
    val geofenceDeleteTime: Int? = 1000,
    @SerializedName("geofence_pause_time")
    val geofencePauseTime: Int? = 600,
    @SerializedName("geofence_start_distance")
    val geofenceStartDistance: Int? = 1500,
    @SerializedName("anytime_ttl")
    val anyTimeTtl: Int? = 48,
    @SerializedName("showtime_ttl")
    val showtimeTtl: Int? = 4
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each field is written as a presence flag followed by the value only when present. A null
        // geofenceDeleteTime writes just 0, while 1000 writes 1 then 1000, so the reader must
        // consume the ints in exactly this order to stay aligned.
        geofenceDeleteTime?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        geofencePauseTime?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        geofenceStartDistance?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        anyTimeTtl?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        showtimeTtl?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Configs> {
        override fun createFromParcel(parcel: Parcel): Configs {
            // Each argument reads the flag first and reads a value int only after a nonzero flag;
            // a field that was null when written comes back null, not as its constructor default.
            return Configs(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<Configs?> {
            return arrayOfNulls(size)
        }
    }
}
