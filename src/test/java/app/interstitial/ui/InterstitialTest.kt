package app.interstitial.ui

import android.content.Intent
import android.view.View
import com.fenlatro.torribex.AppDriver
import com.fenlatro.torribex.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/** The interstitial a signed-in app start shows over the main screen, from the server's splash data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class InterstitialTest {

    // Frames (and so the poster's timer) follow the test's clock, as on a device, instead of
    // running to their end at the first frame.
    private val app = AppDriver().device().also { ShadowChoreographer.setPaused(true) }

    @After fun stop() = app.stop()

    private fun startWith(buttonText: String, action: String) {
        app.signIn()
        app.server.setInitialScreen(app.server.baseUrl() + "files/poster.png", buttonText, action)
        app.launch()
    }

    @Test
    fun `a poster-only interstitial closes itself after 5 s`() {
        startWith("", "")
        // The app start settled 1.5 s after the main screen (and the poster) came up.
        val poster = app.fragment<PosterOnlyFragment>()!!
        app.idle(3000)
        assertTrue(poster.dialog!!.isShowing)

        app.idle(700)
        assertFalse(poster.isAdded)
    }

    @Test
    fun `a poster with a button opens its deep link`() {
        startWith("Book now", "https://torribex.example/offer?id=7")
        val poster = app.fragment<PosterWithButtonFragment>()!!
        poster.requireView().findViewById<View>(R.id.button).performClick()
        app.idle(800)

        val opened = app.started.last()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://torribex.example/offer?id=7", opened.dataString)
        assertFalse(poster.isAdded)
    }

    @Test
    fun `a button whose action is no link stays hidden`() {
        startWith("Book now", "offer-7")
        val poster = app.fragment<PosterWithButtonFragment>()!!
        assertEquals(View.GONE, poster.requireView().findViewById<View>(R.id.button).visibility)
    }
}
