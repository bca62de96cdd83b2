/*
 * Drives the whole app through AppDriver from its launcher intent and checks which screen it lands
 * on. With no user, it should reach the login activity's home fragment. With a user signed in and
 * a device set up, it should reach MainActivity on its home tab. The last test chains two workers
 * through the WorkManager of the driver's app and waits until the driver's server holds the log
 * value given to the first worker.
 */
package com.fenlatro.torribex

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.fenlatro.torribex.ui.login.NewLoginActivity
import com.fenlatro.torribex.ui.login.homelogin.HomeLoginFragment
import com.fenlatro.torribex.ui.main.MainActivity
import com.fenlatro.torribex.ui.main.home.HomeFragment
import com.fenlatro.torribex.worker.AddNewAppLogWorker
import com.fenlatro.torribex.worker.PostAppLogsWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The app's start: from the launcher intent to its first screen, and MyApp's workers. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash animation only ends when it is drawn
class StartTest {

    /**
     * A new AppDriver is built for each test, because JUnit creates a fresh instance per test
     * method; tearDown stops it after every test.
     */
    private val d = AppDriver()

    @After fun tearDown() = d.stop()

    @Test
    fun `a new user starts on the login screen`() {
        d.start(d.launchIntent())
        // Polls for up to 20 seconds until both the activity and the resumed fragment are in
        // place, since the launch goes through the splash screen before either exists.
        d.until(20_000) { d.showing is NewLoginActivity && d.fragment<HomeLoginFragment>()?.isResumed == true }

        assertTrue(d.fragment<HomeLoginFragment>()!!.isResumed)
    }

    @Test
    fun `a signed-in user with location granted starts on the home tab`() {
        d.signInDirectly("9800000011")
        // Called after sign-in and before start, so the device state is already in place when the
        // launched app reads it.
        d.device()

        d.start(d.launchIntent())
        d.until(20_000) { d.showing is MainActivity && d.fragment<HomeFragment>()?.isResumed == true }

        // The bottom navigation's selected item must be R.id.home, not merely some fragment of
        // MainActivity.
        assertEquals(R.id.home, (d.showing as MainActivity).binding!!.bottomNav.selectedItemId)
        assertTrue(d.fragment<HomeFragment>()!!.isVisible)
    }

    @Test
    fun `workers that WorkManager creates get their repository from MyApp's factory`() {
        val add = OneTimeWorkRequest.Builder(AddNewAppLogWorker::class.java)
            .setInputData(workDataOf("log_type" to 7, "log_param" to "start-check")).build()

        // then() runs PostAppLogsWorker only after AddNewAppLogWorker succeeds, so the log row
        // exists before the post worker sends it.
        WorkManager.getInstance(d.app).beginWith(add).then(OneTimeWorkRequest.from(PostAppLogsWorker::class.java)).enqueue()

        // until returns whether the condition held within 10 seconds, so a log that never arrives
        // fails the assertion instead of hanging the test.
        assertTrue("the log reaches the backend", d.until(10_000) { d.server.logs().any { "start-check" in it.toString() } })
    }
}
