/*
 * Signs in, opens the settings screen from the More tab and checks what it does against a local
 * BackendStub server. The terms and privacy pages come from that server, are shown in a WebView
 * and are saved in the app's files directory. When the server is down, the bundled asset pages
 * show instead. The download-on-cellular switch is saved in preferences and read by AppUtils. A
 * fixed screen configuration gives every run the same layout for the driver's clicks by text.
 */
package com.fenlatro.torribex.ui.activity

import android.webkit.WebView
import app.util.AppUtils
import app.util.PrefsStore
import com.fenlatro.torribex.R
import com.fenlatro.torribex.ui.customview.SwitchButton
import com.fenlatro.torribex.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.BackendStub
import java.io.File

/** The settings screen opened from the More tab, and the terms and privacy pages it opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppSettingsTest {
    private val server = BackendStub.start(0)
    /**
     * The driver is tied to this server, and device() is applied once per test instance before any
     * test body runs.
     */
    private val d = AppDriver(server).device()

    @After fun stop() = d.stop()

    /**
     * Each test signs in with its own number, then reaches settings through the More tab by the
     * localized "settings" text.
     */
    private fun openSettings(mobile: String) {
        d.signIn(mobile)
        d.openMore()
        d.clickText(d.string("settings"))
    }

    /** Opens a document from the settings screen and returns its web view. */
    private fun openDocument(name: String): WebView {
        // Clicking opens a new activity that becomes showing, so the settings activity is kept to
        // return to.
        val settings = d.showing
        d.clickText(d.string(name))
        // Gives the document request and the page load 2 seconds before the web view is read.
        d.idle(2000)
        // Resets showing to settings so that a second call clicks its text on the settings screen,
        // not on the document screen.
        return d.view<WebView>(R.id.webview).also { d.showing = settings }
    }

    @Test
    fun `terms and privacy come from the stand-in and are cached`() {
        openSettings("9800000041")
        val terms = openDocument("terms_of_service")
        val privacy = openDocument("privacy_policy")

        // The server's text must reach the web view through loadDataWithBaseURL, not as a URL
        // load.
        assertEquals(server.document("terms"), shadowOf(terms).lastLoadDataWithBaseURL.data)
        assertEquals(server.document("privacy"), shadowOf(privacy).lastLoadDataWithBaseURL.data)
        // The same text is written to a file in filesDir named after the document's string
        // resource.
        assertEquals(server.document("terms"), File(d.app.filesDir, "terms_of_service.txt").readText())
        assertEquals(server.document("privacy"), File(d.app.filesDir, "privacy_policy.txt").readText())
    }

    @Test
    fun `with the server unreachable the bundled pages show`() {
        openSettings("9800000042")
        // Stopped before either document opens, so both requests fail and the asset fallback is
        // taken.
        server.stop()
        assertEquals("file:///android_asset/terms.html", shadowOf(openDocument("terms_of_service")).lastLoadedUrl)
        assertEquals("file:///android_asset/policy.html", shadowOf(openDocument("privacy_policy")).lastLoadedUrl)
    }

    @Test
    fun `the download-on-cellular switch is saved and read by the download check`() {
        openSettings("9800000043")
        val switch = d.views().filterIsInstance<SwitchButton>().single()
        // The switch starts checked because no value has been saved yet and the stored flag
        // defaults to true.
        assertEquals(true, switch.isChecked)
        switch.performClick()

        assertFalse(PrefsStore.getBooleanDefaultTrue(d.app, "download_on_cellular"))
        assertFalse(AppUtils.isDownloadOnCellular(d.app))
        // Relaunching the settings activity with the same intent makes the switch read the saved
        // false again, so the new switch comes up unchecked.
        d.start(d.showing.intent)
        assertFalse(d.views().filterIsInstance<SwitchButton>().single().isChecked)
    }
}
