package v5

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A verified movie purchase as the server returns it; purchase_status uses the codes of
 * MoviePurchaseStatus.
 */
@Parcelize
data class MoviePurchaseDto(
    @SerializedName("order_id") val orderId: String?,
    @SerializedName("product_id") val productId: String?,
    @SerializedName("is_acknowledged") val isAcknowledged: Boolean?,
    @SerializedName("purchase_status") val purchaseStatus: Int?
) : Parcelable
