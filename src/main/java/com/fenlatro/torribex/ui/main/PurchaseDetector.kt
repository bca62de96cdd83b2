package com.fenlatro.torribex.ui.main

import app.util.AppLogger
import com.android.billingclient.api.Purchase

/**
 * Logs newly detected purchases and hands them to the shared view model.
 */
class PurchaseDetector(
    private val purchases: List<Purchase>,
    private val activity: MainActivity,
) {
    /**
     * Logging comes first, so the purchase list is recorded even if storing fails.
     */
    suspend fun detect() {
        AppLogger.debug("newPurchaseDetected_MainActivity", "$purchases")
        activity.sharedViewModel.storeGooglePlayPurchases(purchases)
    }
}
