package app.subscription

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The subscriber as the server sends it (misc config, auth, subscription replies, push data).
 * subscription_state and subscription_from use the codes of AppUtils.SubscriptionSP.
 */
@Parcelize
data class SubscriberDetails(
    @SerializedName("is_subscribed") val isSubscribed: Boolean? = false,
    @SerializedName("purchase_date") val purchaseDate: String? = "",
    @SerializedName("expiration_date") val expirationDate: String? = "",
    @SerializedName("plan_id") val subscriptionPlanId: String? = "",
    @SerializedName("plan_name") val subscriptionPlanName: String? = "",
    @SerializedName("base_plan") val subscriptionBasePlan: String? = "",
    @SerializedName("amount") val amount: String? = "",
    @SerializedName("subscription_state") val subscriptionState: Int? = 2,
    @SerializedName("subscription_duration") val subscriptionDuration: String? = "",
    @SerializedName("subscription_expired") val subscriptionExpired: String? = "",
    @SerializedName("subscription_from") val subscriptionFrom: Int? = 1
) : Parcelable
