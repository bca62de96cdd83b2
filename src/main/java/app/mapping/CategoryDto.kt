/*
 * Holds one category record read from JSON by its Gson field names and lets Android pass it
 * between components as a Parcelable; writeToParcel and CREATOR.createFromParcel must keep the
 * same order, two strings then two ints.
 */
package app.mapping

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CategoryDto(
    @SerializedName("ID") val iD: String,
    @SerializedName("name") val name: String,
    @SerializedName("order") val order: Int,
    @SerializedName("ui") val ui: Int
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iD)
        parcel.writeString(name)
        parcel.writeInt(order)
        parcel.writeInt(ui)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryDto> {
        override fun createFromParcel(parcel: Parcel): CategoryDto {
            // Both strings are non-null asserted, so a parcel holding null in either string slot
            // throws NullPointerException here.
            return CategoryDto(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CategoryDto?> {
            return arrayOfNulls(size)
        }
    }
}
