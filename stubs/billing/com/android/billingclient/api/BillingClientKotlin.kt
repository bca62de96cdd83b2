// Stand-in for the suspending helpers of Google Play Billing's billing-ktx (see BillingClient.java).
package com.android.billingclient.api

data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?
)

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult {
    var result = ProductDetailsResult(BillingResult(), null)
    queryProductDetailsAsync(params) { billingResult, list -> result = ProductDetailsResult(billingResult, list) }
    return result
}
