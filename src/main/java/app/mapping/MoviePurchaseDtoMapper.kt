/*
 * Maps the server's purchase record to the app model or to a Room row. Missing strings become
 * empty and a missing flag becomes false.
 */
package app.mapping

import app.movie2.MoviePurchase
import com.fenlatro.torribex.data.model.MoviePurchaseStatus
import com.fenlatro.torribex.data.source.local.entity.latest.MoviePurchaseEntity
import v5.MoviePurchaseDto

/**
 * Status codes 0 to 3 are MoviePurchaseStatus in declaration order; others read as NOT_PURCHASED.
 */
fun MoviePurchaseDto.toMoviePurchase(): MoviePurchase = MoviePurchase(
    orderId = orderId ?: "",
    productId = productId ?: "",
    isAcknowledged = isAcknowledged ?: false,
    purchaseStatus = MoviePurchaseStatus.entries.getOrNull(purchaseStatus ?: 0) ?: MoviePurchaseStatus.NOT_PURCHASED
)

/**
 * The status code is stored as received, with null as 0 and no range check. For example, a status
 * of 7 is saved as 7.
 */
fun MoviePurchaseDto.toMoviePurchaseEntity(movieId: String): MoviePurchaseEntity = MoviePurchaseEntity(
    movieId = movieId,
    productId = productId ?: "",
    purchaseStatus = purchaseStatus ?: 0
)
