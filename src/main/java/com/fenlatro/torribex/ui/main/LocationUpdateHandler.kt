package com.fenlatro.torribex.ui.main

import android.location.Location

import app.util.LocationLiveData
import app.util.PreferenceStore

class LocationUpdateHandler(
    private val controller: SyncController,
    private val locationData: LocationLiveData
) {
    fun handleLocation(result: Pair<Boolean, Location?>) {
        val (_, location) = result
        if (location != null) {
            PreferenceStore.saveLocation(controller, location.latitude, location.longitude)
            // Stops observing after the first non-null location, so it is saved only once; null
            // results keep observing.
            locationData.removeObservers(controller)
        }
    }
}
