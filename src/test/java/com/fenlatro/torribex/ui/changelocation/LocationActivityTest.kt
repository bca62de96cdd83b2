package com.fenlatro.torribex.ui.changelocation

import android.widget.TextView
import app.util.PrefsStore
import com.fenlatro.torribex.AppDriver
import com.fenlatro.torribex.R
import com.fenlatro.torribex.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Change location from home: the places search (stand-in service), recent places, the device fix. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [stubs.GeocoderStandIn::class])
class LocationActivityTest {

    private val app = AppDriver().device()

    @After fun stop() = app.stop()

    /**
     * Waits for home to load before tapping the location button, so a content/home request always
     * exists for homeLat and the time comparison.
     */
    private fun openPicker(): LocationActivity {
        app.signIn()
        app.until { app.server.lastRequest("content/home") != null }
        app.click(R.id.location_btn)
        app.settle()
        return app.showing as LocationActivity
    }

    private fun shownTexts() = app.views { it is TextView }.map { (it as TextView).text.toString() }

    /**
     * Reads the latitude the app sent with its latest home request, which shows which location
     * home was reloaded for.
     */
    private fun homeLat() = app.server.lastRequest("content/home").get("lat").asDouble

    @Test
    fun `a searched place is kept as a recent location and home reloads for it`() {
        openPicker()
        app.type(R.id.search_address_et, "marine")
        val place = "Marine Drive, Mumbai, Maharashtra, India"
        assertTrue(app.until { place in shownTexts() })

        // Exactly one text view must match the place. The click goes to its parent row, not to the
        // text view.
        app.views { it is TextView && it.text.toString() == place }.single().let { (it.parent as android.view.View).performClick() }
        assertTrue(app.until { app.showing.isFinishing })
        // The picker finishes by itself; going back returns to the main screen, where the reload
        // is checked.
        app.back()
        assertTrue(app.showing is MainActivity)
        // Home must request latitude 18.944 for the chosen place, and the same value must be
        // stored as the selected location.
        assertTrue(app.until { homeLat() == 18.944 })
        assertEquals(18.944, PrefsStore.getSelectedLocation(app.app)!!.latitude, 1e-6)

        // The place is offered again among the recent locations.
        app.click(R.id.location_btn)
        app.settle()
        assertTrue(app.until { place in shownTexts() })
    }

    @Test
    fun `closing the picker leaves home as it was`() {
        openPicker()
        // The request's time field marks this particular home load; an unchanged value later means
        // home did not load again.
        val first = app.server.lastRequest("content/home").get("time").asLong
        app.click(R.id.close_location)
        app.back()
        // Gives home a full second in which it could reload, so an unchanged time means no reload
        // happened.
        app.idle(1000)

        assertEquals(first, app.server.lastRequest("content/home").get("time").asLong)
    }

    @Test
    fun `the current location choice uses the device fix`() {
        openPicker()
        // Sets the device fix to the same coordinates as the searched place, so the home check
        // below expects 18.944 again.
        app.moveTo(18.944, 72.8236)
        app.click(R.id.activity_location_current_location_view)
        assertTrue(app.until { app.showing.isFinishing })
        app.back()

        assertTrue(app.until { homeLat() == 18.944 })
    }
}
