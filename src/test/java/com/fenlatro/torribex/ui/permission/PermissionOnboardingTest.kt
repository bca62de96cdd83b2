/*
 * Walks a directly signed-in user from launch through the permission pages shown when GPS is off
 * or the location permission is missing. setUp turns GPS off through the LocationManager shadow
 * before it starts the launch intent, then waits up to 20 s for a resumed
 * CommonPermissionHandleFragment. page() binds that fragment's view to PermissionsBinding to reach
 * the GPS and location sub-pages. answerPermissionRequest stands in for the system dialog by
 * granting through the application shadow and calling onRequestPermissionsResult directly.
 */
package com.fenlatro.torribex.ui.permission

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.location.LocationManager
import android.widget.TextView
import app.databinding.PermissionsBinding
import app.permission.CommonPermissionHandleFragment
import com.fenlatro.torribex.AppDriver
import com.fenlatro.torribex.R
import com.fenlatro.torribex.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The permission pages a signed-in user meets after the splash when location is not ready. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash animation only ends when it is drawn
class PermissionOnboardingTest {

    private val d = AppDriver()
    /**
     * This is a getter, so every use reads the activity showing at that moment, which changes from
     * the splash to the main screen.
     */
    private val app get() = d.showing

    @Before fun setUp() {
        d.signInDirectly("9800000041")
        // GPS is switched off before the launch, so the app meets it off from its first check.
        gps(false)
        d.start(d.launchIntent())
        d.until(20_000) { page() != null }
    }

    @After fun tearDown() = d.server.stop()

    /** The permission page showing, or null. */
    private fun page(activity: Activity = app): PermissionsBinding? =
        d.fragments(activity).filterIsInstance<CommonPermissionHandleFragment>().firstOrNull { it.isResumed }
            ?.let { PermissionsBinding.bind(it.requireView()) }

    /**
     * Returns nothing useful; it only flips the GPS provider on the shadowed LocationManager.
     */
    private fun gps(on: Boolean) =
        shadowOf(d.app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, on)

    /** Answers the app's permission request as the user would, granting or denying all it asked for. */
    private fun answerPermissionRequest(grant: Boolean) {
        // It reads the last request made by the showing activity, so it must be called after the
        // app has asked for permissions.
        val request = shadowOf(app).lastRequestedPermission
        // Granting in the application shadow makes later permission checks see the grant, while a
        // denial leaves the shadow unchanged.
        if (grant) shadowOf(app.application as Application).grantPermissions(*request.requestedPermissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The results array matches the request's length, with the same result for every
        // permission.
        app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        d.idle()
    }

    @Test
    fun `GPS then location permission, each on its page, then on to the main screen`() {
        assertTrue(page()!!.gpsPermissionFragment.root.isShown)
        page()!!.gpsPermissionFragment.gpsPermissionAllowBtn.performClick()
        // The allow click is followed by GPS being turned on, in place of the user enabling it in
        // settings.
        gps(true)
        assertTrue("the location page", d.until { page()?.locationPermissionFragment?.root?.isShown == true })

        page()!!.locationPermissionFragment.allowButton.performClick()
        // Fine location must be the last permission in the request.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(app).lastRequestedPermission.requestedPermissions.last())
        answerPermissionRequest(grant = true)

        assertTrue(d.until(20_000) { d.showing is MainActivity })
    }

    @Test
    fun `the GPS page closes cleanly after GPS came on`() {
        gps(true)
        assertTrue("the location page", d.until { page()?.locationPermissionFragment?.root?.isShown == true })
        // The test passes if the location page appears and stopping the driver afterwards
        // completes without error.
        d.stop()
    }

    @Test
    fun `a denied location permission keeps its page`() {
        gps(true)
        assertTrue("the location page", d.until { page()?.locationPermissionFragment?.root?.isShown == true })

        page()!!.locationPermissionFragment.allowButton.performClick()
        answerPermissionRequest(grant = false)

        // A denial brings up a dialog titled with location_permission_heading_dialog.
        assertEquals(app.getString(R.string.location_permission_heading_dialog), ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text)
        d.idle(1000)
        assertTrue(page()!!.locationPermissionFragment.root.isShown)
        // The main activity must never have been started after the denial.
        assertTrue(d.started.none { it.component?.className == MainActivity::class.java.name })
    }
}
