/*
 * Sealed error type carrying a numeric code, plus the affected purchase for purchase errors.
 */
package com.fenlatro.torribex.utils.ferry

import app.ui.MoviePurchaseInfo

sealed class BillingError(private val code: Int) {
    data class PurchaseError(val code: Int, val purchase: MoviePurchaseInfo) : BillingError(code)
    data class TokenExpire(val code: Int) : BillingError(code)
}
