package com.fenlatro.torribex.ui.splash

import android.content.Intent
import android.net.Uri
import android.view.View
import app.torribex.di.ProvideAppDatabaseFactory
import app.util.AppUtils
import app.util.PrefsStore
import com.fenlatro.torribex.AppRun
import com.fenlatro.torribex.ui.login.NewLoginActivity
import com.fenlatro.torribex.ui.main.MainActivity
import com.fenlatro.torribex.ui.permission.PermissionFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.BackendStub
import stubs.PlayUpdateStandIn

/** The splash screen: misc config from get/misc/config, the forced update, where it leads. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash animation only ends when it is drawn
class SplashTest {

    private lateinit var server: BackendStub

    @Before fun setUp() {
        server = BackendStub.start(0)
        AppRun.device()
    }

    @After fun tearDown() = server.stop()

    private fun forceUpdate(activity: android.app.Activity) =
        AppRun.fragment<SplashFragment>(activity)!!.requireView().let { app.databinding.SplashBinding.bind(it).forceUpdate }

    @Test
    fun `the misc config is fetched and its languages, subscription and flags saved`() {
        AppRun.signIn(server, "9800000021")
        server.grantSubscription("9800000021", "monthly")
        AppRun.locationReady()

        AppRun.start { it is MainActivity }

        val db = ProvideAppDatabaseFactory.provideAppDatabase(AppRun.context)
        val languages = runBlocking { db.getDao().getPreferredLanguageList() }.also { db.close() }
        assertEquals(listOf("en", "hi"), languages.map { it.languageKey }.sorted())
        assertTrue(PrefsStore.getStringValue(AppRun.context, "preferredLanguage").orEmpty().contains("Hindi"))
        assertTrue(AppUtils.loadSubscription().isSubscribed)
        assertTrue(AppRun.context.getSharedPreferences("shared_preferences", 0).contains("showBannerAd"))
    }

    @Test
    fun `a forced update that can't be skipped shows the update screen and goes no further`() {
        server.setUpdate(true, false) // forced, not skippable
        PlayUpdateStandIn.offerUpdate(1000)

        val showing = AppRun.start { PlayUpdateStandIn.last()?.isImmediateFlowVisible == true }
        AppRun.idle(2000)

        assertTrue(showing is SplashActivity)
        assertNull(shadowOf(showing).nextStartedActivity)
        assertEquals(View.VISIBLE, forceUpdate(showing).dialogLayout.visibility)
        assertFalse(forceUpdate(showing).ignoreButton.isShown)
    }

    @Test
    fun `a skippable forced update can be ignored`() {
        server.setUpdate(true, true) // forced, skippable
        PlayUpdateStandIn.offerUpdate(1000)
        val splash = AppRun.start { PlayUpdateStandIn.last()?.isImmediateFlowVisible == true }

        assertTrue(forceUpdate(splash).ignoreButton.isShown)
        forceUpdate(splash).ignoreButton.performClick()

        assertTrue(AppRun.follow(splash) { it is NewLoginActivity } is NewLoginActivity)
    }

    @Test
    fun `a deep link skips the login and asks for location first`() {
        val link = Intent(AppRun.launchIntent()).setAction(Intent.ACTION_VIEW)
            .setData(Uri.parse("https://torribex.example/open?movieId=101&theaterName=Plaza"))

        val showing = AppRun.start(link) { AppRun.fragment<PermissionFragment>(it)?.isResumed == true }

        assertTrue(showing is SplashActivity)
        assertNotNull(AppRun.fragment<PermissionFragment>(showing))
    }
}
