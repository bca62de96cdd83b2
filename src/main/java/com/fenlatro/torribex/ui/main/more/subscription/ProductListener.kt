package com.fenlatro.torribex.ui.main.more.subscription

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/**
 * Receives what BillingManger learns from the billing client: product details, new and earlier
 * purchases, and the whole purchase list.
 */
interface ProductListener {
    fun onProductDetailsReceived(productDetails: ProductDetails)

    fun newPurchaseDetected(purchase: Purchase)

    fun oldPurchaseStatus(oldPurchase: Purchase)

    fun getAllGoogleInAppPurchases(purchasesList: List<Purchase>)

    fun pendingTransaction(newPurchase: Purchase) {}

    fun showProgress() {}

    fun hideProgress() {}
}
