package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.lifecycle.LiveData
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * The first value is false, with a null location, when isGpsEnabled rejects the context; otherwise
 * it is true with a fix.
 */
class LocationLiveData(context: Context) :
    LiveData<Pair<Boolean, Location?>>() {
    private val context = context
    private val locationClient = LocationServices.getFusedLocationProviderClient(context)
    private val locationCallback = LocationUpdateCallback()

    private inner class LocationUpdateCallback : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // postValue keeps only the latest value until the main thread dispatches it, so
            // observers may see only the last location of a batch.
            locationResult.locations.forEach { location ->
                forwardLocation(location)

            }
        }
    }

    private fun forwardLocation(location: Location) = postValue(true to location)

    /**
     * Callbacks run on the main looper. Permission must already be granted by the caller.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() = locationClient.requestLocationUpdates(
        locationRequest,
        locationCallback,
        Looper.getMainLooper())

    @SuppressLint("MissingPermission")
    override fun onActive() {
        super.onActive()
        // The cached last location may be null, and is then skipped. Fresh updates follow either
        // way.
        if (appContext.isGpsEnabled) {
            // Check last location
            locationClient.lastLocation.addOnSuccessListener { location ->
                location?.let { loc -> forwardLocation(loc) }
            }

            // Start getting location updates
            requestLocationUpdates()
        } else
            postValue(false to null)


    }

    override fun onInactive() {
        super.onInactive()
        // Clean-up here to avoid unneeded location polling when no data is observed.
        // This means by changing activity or fragment lifecycle state
        // current observer will be paused until fragment/activity got active/visible again
        // for this application purpose it's more convenience than minor cost
        locationClient.removeLocationUpdates(locationCallback)
    }

    companion object {
        /**
         * High-accuracy updates about every 30 s, but never faster than one every 5 s.
         */
        private val locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            30000L
        )
            .setMinUpdateIntervalMillis(5000L)
            .build()
    }
}
