/*
 * Carries one user's subscription status and plan details between Android components as a
 * Parcelable. writeToParcel writes every field in constructor order, and CREATOR.createFromParcel
 * reads them back in that same order, so the two must always change together. Enum fields travel
 * as their constant names and are rebuilt with valueOf.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.util.AppUtils.SubscriptionState2
import com.fenlatro.torribex.data.model.SubscriptionPlatform

data class SubscriberData(
    val isSubscribed: Boolean = false,
    val purchaseDate: String = "",
    val expirationDate: String = "",
    val subscriptionPlanId: String = "",
    val subscriptionPlanName: String = "",
    val subscriptionBasePlan: String = "",
    val amount: String = "",
    val subscriptionState: SubscriptionState2 = SubscriptionState2.Expired,
    val subscriptionDuration: String = "",
    val subscriptionExpired: String = "",
    val subscriptionFrom: SubscriptionPlatform = SubscriptionPlatform.ANDROID
) : Parcelable {

    /**
     * The boolean is stored as an int, 1 for subscribed and 0 otherwise, because it is written
     * with writeInt.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isSubscribed) 1 else 0)
        parcel.writeString(purchaseDate)
        parcel.writeString(expirationDate)
        parcel.writeString(subscriptionPlanId)
        parcel.writeString(subscriptionPlanName)
        parcel.writeString(subscriptionBasePlan)
        parcel.writeString(amount)
        // Enums go in by name. On the reading side, valueOf throws IllegalArgumentException if the
        // name is not a constant of that enum.
        parcel.writeString(subscriptionState.name)
        parcel.writeString(subscriptionDuration)
        parcel.writeString(subscriptionExpired)
        parcel.writeString(subscriptionFrom.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubscriberData> {
        override fun createFromParcel(parcel: Parcel): SubscriberData {
            // Reads the fields in the exact order writeToParcel wrote them. Any non-zero int
            // counts as subscribed. Each !! throws if a string comes back null.
            return SubscriberData(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                SubscriptionState2.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                SubscriptionPlatform.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<SubscriberData?> {
            return arrayOfNulls(size)
        }
    }
}
