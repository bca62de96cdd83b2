/*
 * Immutable holder for a movie's premium flag, product id, purchase status and owner details,
 * defaulting to empty values and CANCELED.
 */
package app.ui

import com.fenlatro.torribex.data.model.MoviePurchaseStatus

data class MoviePurchaseInfo(
    val isPremium: Boolean = false,
    val productId: String = "",
    val purchaseStatus: MoviePurchaseStatus = MoviePurchaseStatus.CANCELED,
    val hasDifferentOwner: Boolean = false,
    val ownerMaskedId: String = ""
)
