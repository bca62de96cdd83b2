/*
 * Exposes whether the device has a usable network as a Boolean StateFlow. The initial value comes
 * from the active network at construction, and a callback registered in init keeps it current as
 * networks appear and are lost.
 */
package com.fenlatro.torribex.utils.broadcast

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest

import androidx.lifecycle.DefaultLifecycleObserver

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NetworkMonitorManager(context: Context): DefaultLifecycleObserver {

    private val appContext: Context = context
    private val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Starts from whether a network is active now. The value then tracks whether any matching
     * network is still available.
     */
    private val mutableConnectionState = MutableStateFlow(connectivityManager.activeNetwork != null)
    val connectionState: StateFlow<Boolean>
        get() = mutableConnectionState
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // Tracks each network reported available, so losing one leaves the state true while
        // another remains; with Wi-Fi and mobile up, losing Wi-Fi keeps true and losing both gives
        // false.
        private val availableNetworks = mutableSetOf<Network>()

        override fun onAvailable(network: Network) {
            availableNetworks.add(network)
            mutableConnectionState.value = true
        }

        override fun onLost(network: Network) {
            availableNetworks.remove(network)
            mutableConnectionState.value = availableNetworks.isNotEmpty()
        }
    }

    init {
        val networkRequest = NetworkRequest.Builder().build()
        connectivityManager.registerNetworkCallback(
            networkRequest,
            networkCallback
        )
    }
}
