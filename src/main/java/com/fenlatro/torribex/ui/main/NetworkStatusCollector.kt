/*
 * Collects connectivity booleans and turns the no-internet view on when offline and off when
 * online. Each emitted value also triggers a haptic tap on that view. Nothing happens while the
 * activity binding is null.
 */
package com.fenlatro.torribex.ui.main

import android.view.HapticFeedbackConstants
import kotlinx.coroutines.flow.FlowCollector
import app.util.hide
import app.util.makeVisible

/**
 * Listens for network connectivity changes and toggles the no-internet view.
 */
class NetworkStatusCollector(
    private val activity: MainActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        updateConnectivity(value)
    }

    /**
     * The previous state is not compared here, so every emission taps and sets visibility again,
     * even if nothing changed.
     */
    private suspend fun updateConnectivity(isConnected: Boolean) = activity.apply {
        binding?.let { bind ->
            bind.activityMainNoInternetView.root.performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY,
            )
            if (isConnected) {
                bind.activityMainNoInternetView.root.hide()
            } else {
                bind.activityMainNoInternetView.root.makeVisible()
            }
        }
    }
}
