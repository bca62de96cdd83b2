/*
 * Runs the splash from launch and checks what it leads to: the misc config saved into Room,
 * preferences and the subscription state, a forced update that blocks or can be skipped through
 * PlayUpdateStandIn, and a deep link that skips login for the permission page. start() launches an
 * intent and runs the app until a condition holds or 20 s of app time pass, and forceUpdate()
 * binds the splash fragment's view again on every call so it reads the current state.
 */
package com.fenlatro.torribex.ui.splash

import android.content.Intent
import android.net.Uri
import android.view.View
import app.torribex.di.ProvideAppDatabaseFactory
import app.util.AppUtils
import app.util.PrefsStore
import com.fenlatro.torribex.AppDriver
import com.fenlatro.torribex.ui.login.NewLoginActivity
import com.fenlatro.torribex.ui.main.MainActivity
import com.fenlatro.torribex.ui.permission.PermissionFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.PlayUpdateStandIn

/** The splash screen: misc config from get/misc/config, the forced update, where it leads. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash animation only ends when it is drawn
class SplashTest {

    private val d = AppDriver()
    private val server = d.server

    @After fun tearDown() = d.stop()

    /**
     * The binding is created anew on each call, so the values it returns reflect the view at that
     * moment, not at launch.
     */
    private fun forceUpdate() = d.fragment<SplashFragment>()!!.requireView().let { app.databinding.SplashBinding.bind(it).forceUpdate }

    /** Starts the activity of [intent] and runs the app until [done] holds or 20 s of app time pass. */
    private fun start(intent: Intent = d.launchIntent(), done: () -> Boolean) = d.start(intent).also { d.until(20_000, done = done) }

    @Test
    fun `the misc config is fetched and its languages, subscription and flags saved`() {
        // The session and the stub's subscription are both set up before d.device() and the
        // launch.
        d.signInDirectly("9800000021")
        server.grantSubscription("9800000021", "monthly")
        d.device()

        start { d.showing is MainActivity }

        // A separate database handle is opened just for reading and is closed right after.
        val db = ProvideAppDatabaseFactory.provideAppDatabase(d.app)
        val languages = runBlocking { db.getDao().getPreferredLanguageList() }.also { db.close() }
        // The keys are sorted, so the order in which Room returns them does not matter.
        assertEquals(listOf("en", "hi"), languages.map { it.languageKey }.sorted())
        assertTrue(PrefsStore.getStringValue(d.app, "preferredLanguage").orEmpty().contains("Hindi"))
        assertTrue(AppUtils.loadSubscription().isSubscribed)
        // Only the presence of the flag is checked, not its value.
        assertTrue(d.app.getSharedPreferences("shared_preferences", 0).contains("showBannerAd"))
    }

    @Test
    fun `a forced update that can't be skipped shows the update screen and goes no further`() {
        server.setUpdate(true, false) // forced, not skippable
        PlayUpdateStandIn.offerUpdate(1000)

        start { PlayUpdateStandIn.last()?.isImmediateFlowVisible == true }
        // The number of started activities is taken when the update flow shows, and after a 2 s
        // idle an equal count proves nothing was launched in between.
        val before = d.started.size
        d.idle(2000)

        assertTrue(d.showing is SplashActivity)
        assertEquals(before, d.started.size)
        assertEquals(View.VISIBLE, forceUpdate().dialogLayout.visibility)
        // The ignore button stays hidden when the update cannot be skipped.
        assertFalse(forceUpdate().ignoreButton.isShown)
    }

    @Test
    fun `a skippable forced update can be ignored`() {
        server.setUpdate(true, true) // forced, skippable
        PlayUpdateStandIn.offerUpdate(1000)
        start { PlayUpdateStandIn.last()?.isImmediateFlowVisible == true }

        assertTrue(forceUpdate().ignoreButton.isShown)
        forceUpdate().ignoreButton.performClick()

        assertTrue(d.until(20_000) { d.showing is NewLoginActivity })
    }

    @Test
    fun `a deep link skips the login and asks for location first`() {
        // The link keeps the launch intent's component and adds a view action and data carrying
        // the film and theatre query parameters.
        val link = Intent(d.launchIntent()).setAction(Intent.ACTION_VIEW)
            .setData(Uri.parse("https://torribex.example/open?movieId=101&theaterName=Plaza"))

        start(link) { d.fragment<PermissionFragment>()?.isResumed == true }

        // The deep-link path stays in the splash and stops at the permission fragment.
        assertTrue(d.showing is SplashActivity)
        assertNotNull(d.fragment<PermissionFragment>())
    }
}
