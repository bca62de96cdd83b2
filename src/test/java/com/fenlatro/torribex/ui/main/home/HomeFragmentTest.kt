/*
 * Signs in through AppDriver and checks the home list, a ConcatAdapter of one featured slider and
 * three category rows, against what the server's content/home answer left in Room. Further tests
 * play a trailer from the last row, and check that the trailers row stops observing the shared
 * visibility LiveData once home's view goes. They also refresh home online, offline and with an
 * expired session. Refresh calls SwipeRefreshLayout's listener directly. The time field of the
 * server's last content/home request shows whether home was fetched again.
 */
package com.fenlatro.torribex.ui.main.home

import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.movies.MovieCategoryAdapter
import app.ui.movies.MovieSliderAdapter
import app.util.isLoggedIn
import com.fenlatro.torribex.AppDriver
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.source.local.entity.latest.MovieWithCategory
import com.fenlatro.torribex.ui.activity.PortraitVideoActivity
import com.fenlatro.torribex.ui.login.NewLoginActivity
import com.fenlatro.torribex.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Home as a signed-in user sees it: rows from content/home through Room, refresh, token expiry. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeFragmentTest {

    /**
     * Not signed in on construction; home() signs in at the start of each test that needs it.
     */
    private val app = AppDriver().device()

    @After fun stop() = app.stop()

    private fun home(): RecyclerView {
        app.signIn()
        val list = app.view<RecyclerView>(R.id.root_recyclerview)
        // Waits for four adapters: the slider and the three category rows.
        app.until { (list.adapter as ConcatAdapter).adapters.size == 4 }
        return list
    }

    /** The rows in screen order: "slider" for the featured slider, else the row's heading. */
    private fun rows(list: RecyclerView) = (list.adapter as ConcatAdapter).adapters.map {
        // Slider entries list their film names, so the string changes when the featured films
        // change. Any adapter of another type throws ClassCastException on the cast.
        if (it is MovieSliderAdapter) "slider:" + it.items.joinToString { m -> m.name } else (it as MovieCategoryAdapter).categoryName
    }

    /** The pull gesture ends in SwipeRefreshLayout's listener once its view animation is drawn; call it directly. */
    private fun pullToRefresh() {
        val swipe = app.view<SwipeRefreshLayout>(R.id.swiperefresh)
        // mListener is SwipeRefreshLayout's private field, read by reflection. This depends on
        // that internal name.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        // Refreshing is switched on first, as the gesture would do, so the tests can see whether
        // the app clears it.
        swipe.isRefreshing = true
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        app.idle(500)
    }

    @Test
    fun `home shows the server's categories from Room in their order`() {
        val list = home()

        assertEquals(listOf("slider:Tidewater", "Now Showing", "Family", "Trailers"), rows(list))
        val stored = app.query("SELECT name, type FROM categories ORDER BY position").map { it.joinToString("/") }
        // Ordered by position, the stored categories match the screen order, and Featured with
        // type FEATURED is the slider.
        assertEquals(listOf("Featured/FEATURED", "Now Showing/REEL_POSTER", "Family/POSTER", "Trailers/TRAILER"), stored)
        // A view with this content description must be among the views on screen.
        assertTrue(app.views { it.contentDescription == "The Lighthouse Keeper, 1 of 1" }.isNotEmpty())
    }

    @Test
    fun `a trailer in the trailers row plays`() {
        val list = home()
        // Scrolls to the last row, the trailers row, so its views exist before a trailer is
        // tapped.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        app.idle(500)

        app.follow = false
        app.tapItem("Paper Kites")
        val played = app.started.last()
        assertEquals(PortraitVideoActivity::class.java.name, played.component?.className)
        // The video URL is the test server's base URL plus the clip path.
        assertEquals(app.server.baseUrl() + "media/placeholder_clip.wav", played.getParcelableExtra<MovieWithCategory>("item")?.videoUrl)
    }

    @Test
    fun `leaving home for a film lets the trailers row's autoplay go with home's view`() {
        val list = home()
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        app.idle(500)
        val shared = (app.showing as MainActivity).sharedViewModel
        // With the trailers row on screen, the shared visibility LiveData has at least one
        // observer.
        assertTrue(shared.visibility.hasObservers())

        list.scrollToPosition(0)
        app.idle(500)
        app.tapItem("The Lighthouse Keeper")
        app.settle()
        // After tapping a film and settling, no observer remains, so the row let go along with
        // home's view.
        assertFalse(shared.visibility.hasObservers())
    }

    @Test
    fun `pull to refresh reloads home`() {
        val list = home()
        // The time recorded for the last content/home request. A different value after refresh
        // proves that a second request reached the server.
        val first = app.server.lastRequest("content/home").get("time").asLong

        pullToRefresh()
        assertTrue(app.until { app.server.lastRequest("content/home").get("time").asLong != first })
        assertTrue(app.until { !app.view<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing })
        assertEquals(listOf("slider:Tidewater", "Now Showing", "Family", "Trailers"), rows(list))
    }

    @Test
    fun `offline, pull to refresh stops and says the internet is needed`() {
        home()
        val first = app.server.lastRequest("content/home").get("time").asLong
        app.online(false)

        pullToRefresh()
        // Offline, the refresh indicator is cleared at once and the latest dialog reads No
        // internet connection.
        assertFalse(app.view<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing)
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(app.views(dialog) { it is TextView && it.text.toString() == "No internet connection" }.isNotEmpty())
        app.idle(1000)
        // After another second, the server's last content/home time is unchanged, so no request
        // was sent.
        assertEquals(first, app.server.lastRequest("content/home").get("time").asLong)
    }

    @Test
    fun `an expired session signs out to the login screen`() {
        home()
        // The server expires this account's sessions, so the refreshed home request is refused.
        app.server.expireSessions("viewer@example.com")
        app.follow = false
        val before = app.started.size
        pullToRefresh()
        app.until { app.started.size > before }

        // started[before] is the first intent launched after the refresh.
        val login = app.started[before]
        assertEquals(NewLoginActivity::class.java.name, login.component?.className)
        // The login intent carries the token-expired flag, and isLoggedIn must turn false.
        assertTrue(login.getBooleanExtra("NewLoginActivity/tokenExpire", false))
        app.until { !isLoggedIn }
        assertFalse(isLoggedIn)
    }
}
