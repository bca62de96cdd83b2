/*
 * Bundles button details, an image URL and a type code into one Parcelable for screen arguments.
 * writeToParcel writes the button's fields inline, then the URL, then the type. ScreenDataCreator
 * reads them back in the same order, using the button's CREATOR for the first part.
 */
package app.interstitial.data

import android.os.Parcel
import android.os.Parcelable

data class InterstitialScreenData(
    val button: InterstitialButtonDetails,
    val imgUrl: String,
    val type: Int
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The button is written inline with no marker, so its two strings must come first when
        // reading; changing either class's field order breaks the other's reads.
        button.writeToParcel(out, flags)
        out.writeString(imgUrl)
        out.writeInt(type)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InterstitialScreenData

        if (button != other.button) return false
        if (imgUrl != other.imgUrl) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Uses the same 31-multiplier scheme over the three fields that equals compares, so equal
     * objects give equal hashes.
     */
    override fun hashCode(): Int {
        var result = button.hashCode()
        result = 31 * result + imgUrl.hashCode()
        result = 31 * result + type
        return result
    }

    class ScreenDataCreator : Parcelable.Creator<InterstitialScreenData> {
        override fun createFromParcel(parcel: Parcel): InterstitialScreenData =
            InterstitialScreenData(
                InterstitialButtonDetails.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt()
            )

        override fun newArray(size: Int): Array<InterstitialScreenData?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InterstitialScreenData> = ScreenDataCreator()
    }
}
