/*
 * Tests search opened from home: finding a film by name, opening its detail, coming back to
 * search, seeing it kept under recent searches, finding it by a cast name after the detail load,
 * and the empty state when nothing matches. openSearch waits for home cards to load before it taps
 * the search button, search types text and lets 500 ms pass, and results are then polled with
 * until.
 */
package com.fenlatro.torribex.ui.main.search

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.fenlatro.torribex.AppDriver
import com.fenlatro.torribex.R
import com.fenlatro.torribex.ui.main.MainActivity
import com.fenlatro.torribex.ui.main.detail.DetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Search from home: Room by name and by metadata, recent searches, the empty state. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SearchFragmentTest {

    /**
     * Built without an explicit stub; requests are checked through app.server.
     */
    private val app = AppDriver().device()

    @After fun stop() = app.stop()

    private fun openSearch(): MainActivity {
        val main = app.signIn()
        // Home cards label themselves by a content description starting with the title and a
        // comma, so this wait means home data has loaded.
        app.until { app.views { it.contentDescription?.startsWith("The Lighthouse Keeper,") == true }.isNotEmpty() }
        app.click(R.id.searchButton)
        app.settle()
        return main
    }

    private fun search(text: String) {
        app.type(R.id.search_view_et, text)
        app.idle(500)
    }

    private fun shownTexts() = app.views { it is TextView }.map { (it as TextView).text.toString() }

    @Test
    fun `typing finds films by name and metadata, and a pick is kept as a recent search`() {
        val main = openSearch()
        search("lighthouse")
        assertTrue(app.until { app.views { it.contentDescription == "The Lighthouse Keeper" }.isNotEmpty() })

        app.views { it.contentDescription == "The Lighthouse Keeper" }.single().performClick()
        app.until { app.fragment<DetailFragment>()?.isResumed == true }
        // The detail fragment must receive the picked film's id as its movieId argument.
        assertEquals("101", app.fragment<DetailFragment>()!!.requireArguments().getString("movieId"))
        // Waiting for the detail request ensures the metadata fetch has happened before the test
        // goes back.
        assertTrue(app.until { app.server.lastRequest("content/detail") != null })
        app.settle()

        // The home tab's NavHostFragment is looked up by its tag before pressing back, so its
        // current destination can be read afterwards.
        val home = main.supportFragmentManager.findFragmentByTag("bottomNavigation#0") as NavHostFragment
        main.onBackPressedDispatcher.onBackPressed()
        app.settle()
        // Back from the detail must return to search, not to the home root.
        assertEquals(R.id.searchFragment, home.navController.currentDestination?.id)
        // Closing the search text brings up the default list, where the picked film must appear
        // under recent searches.
        app.click(R.id.close_btn)
        assertTrue(app.until { shownTexts().containsAll(listOf("Recent searches", "The Lighthouse Keeper")) })

        // The detail stored the film's metadata: its cast now finds it too.
        search("Asha Rao")
        assertTrue(app.until { app.views { it.contentDescription == "The Lighthouse Keeper" }.isNotEmpty() })
    }

    @Test
    fun `no match shows the empty state`() {
        openSearch()
        search("zzzz")
        app.until { app.view<View>(R.id.no_result_found_text).visibility == View.VISIBLE }

        // With no match, only the empty-state text is visible, and both the result list and the
        // default list are gone.
        assertEquals(View.VISIBLE, app.view<View>(R.id.no_result_found_text).visibility)
        assertEquals(View.GONE, app.view<View>(R.id.search_recycler_view).visibility)
        assertEquals(View.GONE, app.view<View>(R.id.default_recycler_view).visibility)
    }
}
