/*
 * Tests the main screen as a signed-in user reaches it. It covers separate back stacks for the
 * bottom-navigation tabs, tab switching after recreation, the offline banner, and launch intents
 * that carry a film link or initial-screen data. Tabs are located as NavHostFragments through
 * their tag, so each tab's navController can be read directly. Selecting a tab is done by setting
 * the bottom navigation's selected item and then letting the driver settle.
 */
package com.fenlatro.torribex.ui.main

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import app.interstitial.ui.PosterWithButtonFragment
import com.fenlatro.torribex.AppDriver
import com.fenlatro.torribex.R
import com.fenlatro.torribex.ui.main.detail.DetailFragment
import com.fenlatro.torribex.ui.splash.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The main screen as a signed-in user reaches it: tabs, the offline banner, launch extras. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainActivityTest {

    private val app = AppDriver().device()

    @After fun stop() = app.stop()

    /**
     * Finds a tab by its tag with the index appended. The tests use 0 for home, 1 for downloads
     * and 2 for more.
     */
    private fun MainActivity.tab(index: Int) =
        supportFragmentManager.findFragmentByTag("bottomNavigation#$index") as NavHostFragment

    @Test
    fun `each tab keeps its own back stack`() {
        val main = app.signIn()
        // Waits for the film's item to render, recognised by a content description that starts
        // with its title, before tapping it.
        app.until { app.views { it.contentDescription?.startsWith("The Lighthouse Keeper,") == true }.isNotEmpty() }
        app.tapItem("The Lighthouse Keeper")
        app.settle()
        assertEquals(R.id.contentInfoFragment, main.tab(0).navController.currentDestination?.id)

        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        nav.selectedItemId = R.id.downloads
        app.settle()
        // The tab left behind is hidden, not removed, which is what lets it keep its stack.
        assertTrue(main.tab(1).isVisible && main.tab(0).isHidden)
        nav.selectedItemId = R.id.more
        app.settle()
        assertTrue(main.tab(2).isVisible && main.tab(1).isHidden)
        nav.selectedItemId = R.id.home
        app.settle()

        assertTrue(main.tab(0).isVisible)
        // Back on home, the detail destination is still current, so the stack survived the tab
        // switches.
        assertEquals(R.id.contentInfoFragment, main.tab(0).navController.currentDestination?.id)
        main.onBackPressedDispatcher.onBackPressed()
        app.settle()
        // One back press pops only to the home destination, which shows the detail sat on top of
        // it.
        assertEquals(R.id.homeScreenFragment, main.tab(0).navController.currentDestination?.id)
    }

    @Test
    fun `the tabs still switch after the screen is recreated`() {
        app.signIn()
        // Recreation returns a new activity instance, and the later lookups must use that one.
        val main = app.recreate() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.downloads
        app.settle()
        assertTrue(main.tab(1).isVisible && main.tab(0).isHidden)
    }

    @Test
    fun `the no-internet banner shows while offline`() {
        val main = app.signIn()
        val banner = main.findViewById<View>(R.id.activity_main_no_internet_view)
        assertEquals(View.GONE, banner.visibility)

        app.online(false)
        // The banner follows connectivity both ways, with no settle call in between.
        assertEquals(View.VISIBLE, banner.visibility)
        app.online(true)
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun `a film link opens that film's detail`() {
        app.signIn()
        // The link is routed through the splash with a movieId query parameter, as an external
        // view intent would be.
        app.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://torribex.example/open?movieId=102")).setClass(app.app, SplashActivity::class.java))
        val main = app.showing as MainActivity
        app.until { app.fragment<DetailFragment>() != null }

        assertEquals(R.id.contentInfoFragment, main.tab(0).navController.currentDestination?.id)
        // The detail fragment receives the movie id from the link as a string argument.
        assertEquals("102", app.fragment<DetailFragment>()!!.requireArguments().getString("movieId"))
    }

    @Test
    fun `the splash data's interstitial shows over the main screen`() {
        app.signIn()
        // The stub's initial-screen data is set before the relaunch, so the splash picks it up on
        // this launch.
        app.server.setInitialScreen(app.server.baseUrl() + "files/poster.png", "Book now", "https://torribex.example/offer")
        app.launch()
        app.until { app.fragments().any { it is PosterWithButtonFragment } }

        val poster = app.fragments().filterIsInstance<PosterWithButtonFragment>().single()
        // Exactly one poster fragment must exist, and its button shows the stub's label.
        assertEquals("Book now", poster.requireView().findViewById<Button>(R.id.button).text.toString())
    }
}
