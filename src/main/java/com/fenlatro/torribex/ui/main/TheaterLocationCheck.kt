/*
 * Handles a location result for a theater download: once a fix arrives it saves it, stops
 * observing, and compares the distance to the theater against a threshold. Too far shows an alert
 * and dispatches a sync result for the content; close enough starts the sync with the dead zones.
 */
package com.fenlatro.torribex.ui.main

import android.location.Location
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.DeadZone
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.utils.sync.SyncEventDispatcher
import app.util.AppUtils
import app.util.LocationLiveData
import app.util.PreferenceStore
import kotlin.jvm.internal.Ref

internal class TheaterLocationCheck(
    private val activity: MainActivity,
    private val locationLiveData: LocationLiveData,
    private val threshold: Ref.FloatRef,
    private val entity: DownloadEntity,
    private val deadZones: List<DeadZone>
) : Function1<Pair<Boolean, Location?>, Unit> {

    override fun invoke(p1: Pair<Boolean, Location?>) {
        onLocationResult(p1)
    }

    fun onLocationResult(result: Pair<Boolean, Location?>) {
        // The Boolean is ignored; a null location does nothing at all, leaving progress shown and
        // observers in place.
        val (_, location) = result
        if (location != null) {
            PreferenceStore.saveLocation(activity, location.latitude, location.longitude)
            locationLiveData.removeObservers(activity)
            val endLocation = Location("theaterlocation")
            endLocation.latitude = entity.lat
            endLocation.longitude = entity.lng
            // Distance is in meters; e.g. 250 against a threshold of 100 shows the alert, while
            // exactly 100 still syncs because the test is strict.
            val distance = location.distanceTo(endLocation)
            val allowedDistance = threshold.element
            activity.hideProgress()
            if (distance > allowedDistance) {
                AppUtils.showAlert(
                    activity,
                    activity.getString(R.string.inside_theater_heading_dialog),
                    activity.getString(R.string.inside_theater_message_dialog)
                )
                SyncEventDispatcher.dispatchSyncResult(entity.contentId)
            } else {
                doSyncFor(activity, deadZones)
            }
        }
    }
}
