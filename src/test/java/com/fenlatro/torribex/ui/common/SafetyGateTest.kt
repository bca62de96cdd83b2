/*
 * Tests the device safety check that screens run on resume, each under a different device state.
 * With USB debugging on, the splash is sent to a block screen that later finishes. A rooted build
 * shows a not-supported dialog whose OK closes the screen. A clean device gets neither. The state
 * is set through Robolectric's global settings and build shadows before the first screen starts,
 * so the check sees it when that screen resumes.
 */
package com.fenlatro.torribex.ui.common

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fenlatro.torribex.AppDriver
import com.fenlatro.torribex.ui.login.NewLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog

/** The device check every screen runs on resume (RootDetector through SafeActivity/SafeLocaleActivity). */
@RunWith(RobolectricTestRunner::class)
class SafetyGateTest {

    private val d = AppDriver()

    @After fun stop() = d.stop()

    @Test
    fun `USB debugging turns the app away to the block screen, which then closes the app`() {
        // Turns ADB_ENABLED on in the global settings before any screen starts, so the splash's
        // first resume already sees it.
        Settings.Global.putInt(d.app.contentResolver, Settings.Global.ADB_ENABLED, 1)

        val splash = d.start(d.launchIntent())

        // The splash does not show the block screen itself: it asks to start it and finishes. The
        // test then starts that intent by hand.
        val blocked = shadowOf(splash).nextStartedActivity
        assertEquals(UsbDebuggingBlockActivity::class.java.name, blocked.component!!.className)
        assertTrue(splash.isFinishing)
        val block = d.start(blocked)
        // The block screen closes itself without any input; it is only expected to have finished
        // once just over five seconds have passed.
        d.idle(5_100)
        assertTrue(block.isFinishing)
    }

    @Test
    fun `a rooted device is told it is not supported and the screen closes on OK`() {
        // Build tags of test-keys are what make the device read as rooted here.
        ShadowBuild.setTags("test-keys")

        val login = d.start(Intent(d.app, NewLoginActivity::class.java))

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("This app doesn't support this device, contact us to know more", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // The screen stays open while the dialog is up and finishes only after the positive button
        // is pressed.
        assertFalse(login.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        d.idle()
        assertTrue(login.isFinishing)
    }

    @Test
    fun `a clean device passes`() {
        val splash = d.start(d.launchIntent())

        // A clean device gets no dialog at all and no redirect, and the splash keeps running.
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
    }
}
