/*
 * Turns a stored purchase row into the MoviePurchaseInfo used by the UI. The caller supplies the
 * premium flag because the row does not store it.
 */
@file:JvmName("MoviePurchaseEntityKt")

package com.fenlatro.torribex.data.source.local.entity.latest

import com.fenlatro.torribex.data.model.MoviePurchaseStatus
import app.ui.MoviePurchaseInfo

fun MoviePurchaseEntity.toMoviePurchaseInfo(isPremium: Boolean) : MoviePurchaseInfo {
    return MoviePurchaseInfo(
        isPremium = isPremium,
        productId = productId,
        purchaseStatus = when (purchaseStatus) {
            // Codes 0 to 3 each map to one status, and any other code, such as -1 or 4, is read as
            // NOT_PURCHASED.
            0 -> MoviePurchaseStatus.NOT_PURCHASED
            1 -> MoviePurchaseStatus.PURCHASED
            2 -> MoviePurchaseStatus.PENDING
            3 -> MoviePurchaseStatus.CANCELED
            else -> MoviePurchaseStatus.NOT_PURCHASED
        }
    )
}
