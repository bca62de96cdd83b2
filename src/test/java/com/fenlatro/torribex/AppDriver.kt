package com.fenlatro.torribex

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import app.util.isNetworkConnected
import com.fenlatro.torribex.ui.main.MainActivity
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.BackendStub
import java.time.Duration

/**
 * Test helper: runs the app as a user would from its launcher (backend stand-in running), follows
 * the activities it starts, and signs in through the app's own email OTP screens.
 */
class AppDriver {
    val app: Application = ApplicationProvider.getApplicationContext()
    val server: BackendStub = BackendStub.start(0)

    init {
        // Frames (and so animations) follow the test's clock, as on a device, instead of running
        // to their end at the first frame.
        ShadowChoreographer.setPaused(true)
        // WorkManager is a process-wide singleton: bind it to this test's app (with MyApp's own
        // worker factory), not to an earlier test's.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, (app as Configuration.Provider).workManagerConfiguration)
    }
    lateinit var showing: Activity

    /** A clean device with location on and the app's permissions granted. */
    fun device(): AppDriver {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS
        )
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        moveTo(12.9716, 77.5946)
        return this
    }

    /** The device's location fix. */
    fun moveTo(lat: Double, lng: Double) {
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis()
        })
    }

    /** Connectivity on or off, told to the app's network callbacks as the device would. */
    fun online(on: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val network = ShadowNetwork.newInstance(1)
        shadowOf(cm).setActiveNetworkInfo(
            if (on) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null
        )
        shadowOf(cm).networkCallbacks.forEach { if (on) it.onAvailable(network) else it.onLost(network) }
        idle()
    }

    /** Starts the app from its launcher (or with [intent] to the launcher activity, e.g. a link). */
    fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): AppDriver {
        start(intent)
        check(until(60000) { shadowOf(showing).peekNextStartedActivity() != null }) { "the splash screen did not end" }
        return settle()
    }

    private val stack = ArrayDeque<Pair<Activity, Intent>>()
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        if (::showing.isInitialized) stack.addLast(showing to intent)
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers += controller
        showing = controller.get()
        // A device reports its current network to a callback as it registers.
        if (app.isNetworkConnected) online(true)
        return showing
    }

    /** Ends the test's activities (so the app's listeners unregister) and the backend stand-in. */
    fun stop() {
        controllers.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        idle(200)
        server.stop()
    }

    fun idle(ms: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Runs the looper, following started activities, until nothing new starts for [quietMs]. */
    fun settle(quietMs: Long = 1500, maxMs: Long = 20000): AppDriver {
        var quiet = 0L
        var spent = 0L
        while (quiet < quietMs && spent < maxMs) {
            idle(100)
            Thread.sleep(15)
            spent += 100
            val next = shadowOf(showing).nextStartedActivity
            if (next == null || next.component == null) { quiet += 100; continue }
            quiet = 0
            start(next)
        }
        return this
    }

    /** After the showing activity finished with a result: back to its caller, which receives it. */
    fun back(): Activity {
        check(showing.isFinishing) { "$showing has not finished" }
        val result = shadowOf(showing)
        val (caller, intent) = stack.removeLast()
        shadowOf(caller).receiveResult(intent, result.resultCode, result.resultIntent)
        showing = caller
        idle()
        return caller
    }

    /** Runs the looper until [done] holds (real time passes too, for server calls). */
    fun until(maxMs: Long = 30000, done: () -> Boolean): Boolean {
        var spent = 0L
        while (!done()) {
            if (spent >= maxMs) return false
            idle(50)
            Thread.sleep(20)
            spent += 50
        }
        return true
    }

    fun <T : View> view(id: Int): T = showing.findViewById<T>(id)!!

    /** Every shown view under [root] that matches. */
    fun views(root: View = showing.window.decorView, match: (View) -> Boolean): List<View> {
        val out = mutableListOf<View>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (match(v)) out += v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** Taps the item described as [name] (a poster or trailer cell: "name, 1 of 2"). */
    fun tapItem(name: String) {
        val image = views { it.contentDescription?.startsWith("$name,") == true }.first()
        var item: View = image
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        idle()
    }

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    fun type(id: Int, text: String) {
        view<TextView>(id).text = text
        idle()
    }

    fun fragments(activity: Activity = showing): List<Fragment> =
        (activity as FragmentActivity).supportFragmentManager.fragments.flatMap { all(it) }

    private fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }

    inline fun <reified T : Fragment> fragment(): T? = fragments().filterIsInstance<T>().lastOrNull { it.isAdded }

    /** Email sign-in through the login screens, then on to the main screen. */
    fun signIn(email: String = "viewer@example.com"): MainActivity {
        check(showing.javaClass.simpleName == "NewLoginActivity") { "not on login: $showing" }
        click(R.id.email_login_button)
        type(R.id.email_edittext, email)
        click(R.id.get_otp_button)
        check(until { server.lastOtp(email) != null && showing.findViewById<View>(R.id.otp_view) != null }) { "no OTP screen" }
        type(R.id.otp_view, server.lastOtp(email))
        click(R.id.verify_otp_btn)
        // A new user completes the profile first.
        check(until { showing.findViewById<View>(R.id.save_btn) != null }) { "no profile screen" }
        // The name counts once the screen has read the stored user; a save before that is refused.
        var saved = false
        for (attempt in 1..3) {
            idle(1000)
            type(R.id.name_edittext, "Viewer One")
            click(R.id.save_btn)
            saved = until(20000) { shadowOf(showing).peekNextStartedActivity() != null }
            if (saved) break
        }
        check(saved) { "no main screen: ${fragments()}" }
        settle()
        return showing as MainActivity
    }
}
