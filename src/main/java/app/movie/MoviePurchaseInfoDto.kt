/*
 * Carries a movie's purchase details, filled from JSON through the Gson field names and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR must stay in step: each
 * writes or reads the six fields in the same order, and each of the two nullable Ints goes as a
 * presence flag followed by its value.
 */
package app.movie

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MoviePurchaseInfoDto(
    @SerializedName("movie_id")
    val movieId: String?,
    @SerializedName("purchase_status")
    val purchaseStatus: Int?,
    @SerializedName("product_id")
    val productId: String?,
    @SerializedName("differentOwner")
    val hasDifferentOwner: Int?,
    @SerializedName("masked_user_id")
    val maskedUserId: String?,
    @SerializedName("platform")
    val platform: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(movieId)
        // A bare writeInt cannot hold null, so 0 marks a null Int and 1 is followed by the value;
        // for example, a purchaseStatus of 2 writes 1 and then 2, while null writes only 0.
        if (purchaseStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(purchaseStatus)
        }
        out.writeString(productId)
        if (hasDifferentOwner == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(hasDifferentOwner)
        }
        out.writeString(maskedUserId)
        out.writeString(platform)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MoviePurchaseInfoDto> = object : Parcelable.Creator<MoviePurchaseInfoDto> {
            override fun createFromParcel(parcel: Parcel): MoviePurchaseInfoDto {
                // Reads in exactly the order writeToParcel wrote, including the flag before each
                // Int, so reordering either side would shift every later field.
                return MoviePurchaseInfoDto(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<MoviePurchaseInfoDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
