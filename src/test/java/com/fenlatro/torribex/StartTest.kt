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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.BackendStub

/** The app's start (issue 11): from the launcher intent to its first screen, and MyApp's workers. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash animation only ends when it is drawn
class StartTest {

    private lateinit var server: BackendStub

    @Before fun setUp() {
        server = BackendStub.start(0)
        AppRun.device()
    }

    @After fun tearDown() = server.stop()

    @Test
    fun `a new user starts on the login screen`() {
        val showing = AppRun.start { it is NewLoginActivity && AppRun.fragment<HomeLoginFragment>(it)?.isResumed == true }

        assertTrue(AppRun.fragment<HomeLoginFragment>(showing)!!.isResumed)
    }

    @Test
    fun `a signed-in user with location granted starts on the home tab`() {
        AppRun.signIn(server, "9800000011")
        AppRun.locationReady()

        val showing = AppRun.start { it is MainActivity && AppRun.fragment<HomeFragment>(it)?.isResumed == true }

        assertEquals(R.id.home, (showing as MainActivity).binding!!.bottomNav.selectedItemId)
        assertTrue(AppRun.fragment<HomeFragment>(showing)!!.isVisible)
    }

    @Test
    fun `workers that WorkManager creates get their repository from MyApp's factory`() {
        val add = OneTimeWorkRequest.Builder(AddNewAppLogWorker::class.java)
            .setInputData(workDataOf("log_type" to 7, "log_param" to "start-check")).build()

        WorkManager.getInstance(AppRun.context).beginWith(add).then(OneTimeWorkRequest.from(PostAppLogsWorker::class.java)).enqueue()

        AppRun.until(what = "the log to reach the backend") { server.logs().any { "start-check" in it.toString() } }
    }
}
