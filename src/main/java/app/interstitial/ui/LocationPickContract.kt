/*
 * Declares an activity result contract for picking a location; the Int input is never put into the
 * intent, so any value launches the same screen.
 */
package app.interstitial.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.activity.result.contract.ActivityResultContract
import com.fenlatro.torribex.ui.changelocation.LocationActivity

/**
 * Opens [LocationActivity] and returns the picked [Location], or null when the result is not OK.
 */
class LocationPickContract : ActivityResultContract<Int, Location?>() {
    override fun createIntent(
        context: Context,
        input: Int
    ): Intent =
        Intent(context, LocationActivity::class.java)

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Location? =
        when (resultCode) {
            // A missing intent or "location" extra on RESULT_OK throws through !! rather than
            // giving null.
            Activity.RESULT_OK -> intent?.getParcelableExtra<Location>("location")!!
            else -> null
        }
}
