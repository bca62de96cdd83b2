/*
 * Immutable subscription-screen state bundling loading and done flags, error details and
 * subscriber data; the defaults describe an idle, error-free screen.
 */
package com.fenlatro.torribex.ui.main.more.subscription

import app.interstitial.ui.UiError
import app.model.SubscriberData

data class SubscriptionState (
    val errorMsg: String = "",
    val errorCode: Int = 200,
    val errorInfo: UiError? = null,
    val isLoading: Boolean = false,
    val isDone: Boolean = false,
    val subscriptionData : SubscriberData? = null
)
