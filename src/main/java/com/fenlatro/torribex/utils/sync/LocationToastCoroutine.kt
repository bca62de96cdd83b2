/*
 * Shows a long toast with the location's latitude and longitude, using the service as the Android
 * context.
 */
package com.fenlatro.torribex.utils.sync

import android.location.Location
import android.widget.Toast

internal fun locationToastCoroutine(
    service: SyncService,
    location: Location
) {
    val latitude = location.latitude
    val longitude = location.longitude
    Toast.makeText(service, "long-->$latitude   $longitude", Toast.LENGTH_LONG).show()
}
