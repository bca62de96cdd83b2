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
     * Starts from whether a network is active now. The value then tracks the latest callback across
     * all matching networks.
     */
    private val mutableConnectionState = MutableStateFlow(connectivityManager.activeNetwork != null)
    val connectionState: StateFlow<Boolean>
        get() = mutableConnectionState
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            mutableConnectionState.value = true
        }

        override fun onLost(network: Network) {
            mutableConnectionState.value = false
        }
    }

    init {
        // An empty builder matches the default capabilities. Registration happens once, at
        // construction.
        val networkRequest = NetworkRequest.Builder().build()
        connectivityManager.registerNetworkCallback(
            networkRequest,
            networkCallback
        )
    }
}
