/*
 * Copies the three stored acknowledgment fields one-to-one into a PurchaseDetails.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import app.model2.PurchaseDetails

fun PurchaseAcknowledgmentEntity.toPurchaseDetails(): PurchaseDetails =
    PurchaseDetails(
        movieId = movieId,
        productId = productId,
        purchaseToken = purchaseToken,
    )
