/*
 * Carries a button's action and label text through Android's Parcel mechanism. writeToParcel
 * writes action then text, and ButtonDetailsCreator, exposed as CREATOR for the framework, reads
 * them back in that same order.
 */
package app.interstitial.data

import android.os.Parcel
import android.os.Parcelable

data class InterstitialButtonDetails(
    val action: String,
    val text: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(action)
        out.writeString(text)
    }

    override fun describeContents() = 0

    class ButtonDetailsCreator : Parcelable.Creator<InterstitialButtonDetails> {
        /**
         * A null string in the parcel fails the !! assertion with a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): InterstitialButtonDetails =
            InterstitialButtonDetails(
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<InterstitialButtonDetails?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InterstitialButtonDetails> = ButtonDetailsCreator()
    }
}
