package com.fenlatro.torribex.ui.permission

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.location.LocationManager
import android.widget.TextView
import app.databinding.PermissionsBinding
import app.permission.CommonPermissionHandleFragment
import com.fenlatro.torribex.AppRun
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
import stubs.BackendStub

/** The permission pages a signed-in user meets after the splash when location is not ready. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash animation only ends when it is drawn
class PermissionOnboardingTest {

    private lateinit var server: BackendStub
    private lateinit var app: Activity

    @Before fun setUp() {
        server = BackendStub.start(0)
        AppRun.device()
        AppRun.signIn(server, "9800000041")
        gps(false)
        app = AppRun.start { page(it) != null }
    }

    @After fun tearDown() = server.stop()

    /** The permission page showing, or null. */
    private fun page(activity: Activity = app): PermissionsBinding? =
        AppRun.fragments(activity).filterIsInstance<CommonPermissionHandleFragment>().firstOrNull { it.isResumed }
            ?.let { PermissionsBinding.bind(it.requireView()) }

    private fun gps(on: Boolean) =
        shadowOf(AppRun.context.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, on)

    /** Answers the app's permission request as the user would, granting or denying all it asked for. */
    private fun answerPermissionRequest(grant: Boolean) {
        val request = shadowOf(app).lastRequestedPermission
        if (grant) shadowOf(app.application as Application).grantPermissions(*request.requestedPermissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        AppRun.idle()
    }

    @Test
    fun `GPS then location permission, each on its page, then on to the main screen`() {
        assertTrue(page()!!.gpsPermissionFragment.root.isShown)
        page()!!.gpsPermissionFragment.gpsPermissionAllowBtn.performClick()
        gps(true)
        AppRun.until(what = "the location page") { page()?.locationPermissionFragment?.root?.isShown == true }

        page()!!.locationPermissionFragment.allowButton.performClick()
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(app).lastRequestedPermission.requestedPermissions.last())
        answerPermissionRequest(grant = true)

        assertTrue(AppRun.follow(app) { it is MainActivity } is MainActivity)
    }

    @Test
    fun `a denied location permission keeps its page`() {
        gps(true)
        AppRun.until(what = "the location page") { page()?.locationPermissionFragment?.root?.isShown == true }

        page()!!.locationPermissionFragment.allowButton.performClick()
        answerPermissionRequest(grant = false)

        assertEquals(app.getString(R.string.location_permission_heading_dialog), ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text)
        AppRun.idle(1000)
        assertTrue(page()!!.locationPermissionFragment.root.isShown)
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == MainActivity::class.java.name })
    }
}
