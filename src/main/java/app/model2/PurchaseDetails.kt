/*
 * Parcels a purchase record as three strings, movieId, productId and purchaseToken, written and
 * read back in that order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class PurchaseDetails(
    var movieId: String = "",
    var productId: String = "",
    var purchaseToken: String = "") : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            this?.writeString(movieId)
            this?.writeString(productId)
            this?.writeString(purchaseToken)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PurchaseDetails> {
        override fun createFromParcel(parcel: Parcel): PurchaseDetails = with(parcel) {
            // A null string in any slot fails the !! with NullPointerException; the empty-string
            // defaults apply only when constructing in code, never when reading.
            PurchaseDetails(
                this?.readString()!!,
                this?.readString()!!,
                this?.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PurchaseDetails?> = arrayOfNulls(size)
    }
}
