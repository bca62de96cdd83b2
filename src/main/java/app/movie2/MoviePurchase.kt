/*
 * One purchase: its order and product ids, acknowledgement flag and status.
 */
package app.movie2

import com.fenlatro.torribex.data.model.MoviePurchaseStatus

data class MoviePurchase(
    val orderId: String,
    val productId: String,
    val isAcknowledged: Boolean,
    val purchaseStatus: MoviePurchaseStatus
)
