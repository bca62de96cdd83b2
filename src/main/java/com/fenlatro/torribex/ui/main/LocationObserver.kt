package com.fenlatro.torribex.ui.main

import android.location.Location
import app.util.LocationLiveData
import app.util.PreferenceStore

/**
 * Saves the reported location once one is available and then stops observing.
 */
class LocationObserver(
    private val activity: MainActivity,
    private val data: LocationLiveData,
) : (Pair<Boolean, Location?>) -> Unit {
    override fun invoke(result: Pair<Boolean, Location?>) {
        // Null locations keep observing. The first real one is saved, then every observer tied to
        // this activity is removed.
        result.second?.let {
            PreferenceStore.saveLocation(activity, it.latitude, it.longitude)
            data.removeObservers(activity)
        }
    }
}
