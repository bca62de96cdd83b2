package com.fenlatro.torribex.ui.main.more

import android.Manifest
import android.app.Activity
import android.app.AlertDialog as FrameworkAlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import com.fenlatro.torribex.R
import com.fenlatro.torribex.ui.login.EditProfileFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.BackendStub
import java.time.Duration

/**
 * Test driver: runs the app from its launch intent against the backend stand-in, follows the
 * activities it starts (when [follow]), and signs in through the app's own login screens.
 * Tests using it run with native graphics (the splash's animation needs it).
 */
class AppDriver(val server: BackendStub) {
    val app: Application = ApplicationProvider.getApplicationContext()
    lateinit var current: Activity
    /** Every intent the app started, in order. */
    val intents = mutableListOf<Intent>()
    /** Whether started activities of the app are opened and become [current]. */
    var follow = true

    private val GATE = "This app doesn't support this device, contact us to know more"

    init {
        // WorkManager is a process-wide singleton: each test's app gets its own, on MyApp's factory.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, (app as Configuration.Provider).workManagerConfiguration)
    }

    /** Runs the main looper in 100 ms steps (with real time for worker and network threads) until [done]. */
    fun settle(maxSteps: Int = 100, done: () -> Boolean = { false }): Boolean {
        for (step in 0 until maxSteps) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: break
                intents += next
                if (follow && next.component?.packageName == app.packageName) open(next)
            }
            if (done()) return true
        }
        return done()
    }

    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        current = Robolectric.buildActivity(cls, intent).setup().get()
        return current
    }

    /** The class name of the last started intent's target. */
    fun lastStarted() = intents.lastOrNull()?.component?.className

    fun fragments(): List<Fragment> = (current as? FragmentActivity)?.supportFragmentManager?.fragments
        ?.flatMap { listOf(it) + it.childFragmentManager.fragments } ?: emptyList()

    fun describe() = "${current.javaClass.simpleName} [${fragments().joinToString { it.javaClass.simpleName }}]"

    fun <T : View> view(id: Int): T = current.findViewById<T>(id) ?: error("no view ${app.resources.getResourceEntryName(id)} on ${describe()}")

    fun click(id: Int) { view<View>(id).performClick(); settle(5) }

    fun type(id: Int, text: String) { view<TextView>(id).text = text; settle(2) }

    /** All shown views under [root]. */
    fun views(root: View = current.window.decorView): List<View> =
        if (!root.isShown) emptyList()
        else listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun texts(root: View = current.window.decorView) = views(root).filterIsInstance<TextView>().map { it.text.toString() }

    /** Clicks the clickable row or view showing [text], scrolling the screen's list to it. */
    fun clickText(text: String) {
        fun find() = views().firstOrNull { it is TextView && it.text.toString() == text }
        val list = views().filterIsInstance<RecyclerView>().firstOrNull()
        list?.scrollToPosition(0); settle(1)
        var found = find()
        while (found == null && list != null && list.canScrollVertically(1)) {
            list.scrollBy(0, list.height / 2); settle(1); found = find()
        }
        var v: View? = found ?: error("no '$text' on ${describe()}: ${texts()}")
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        settle(5)
    }

    fun string(name: String): String = app.getString(app.resources.getIdentifier(name, "string", app.packageName))

    /**
     * The message of the app's latest shown dialog, after a click on its button [which]. The
     * device gate's notice (Robolectric's build looks like an emulator) is left standing untouched.
     */
    fun dialog(which: Int = DialogInterface.BUTTON_POSITIVE): String {
        val d = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text != GATE }
            ?: error("no dialog on ${describe()}")
        val message = d.findViewById<TextView>(android.R.id.message)?.text.toString()
        when (d) {
            is AlertDialog -> d.getButton(which).performClick()
            is FrameworkAlertDialog -> d.getButton(which).performClick()
            else -> error("not an alert: $d")
        }
        settle(5)
        return message
    }

    /** A clean, located device: location granted, GPS on, an Android id. */
    fun deviceReady() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    /** Takes the device off the network. */
    fun offline() {
        shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    }

    /** Starts the app from its launch intent up to the login screen. */
    fun launch(): Activity {
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        settle(200) { fragments().any { it.javaClass.simpleName == "HomeLoginFragment" } }
        return current
    }

    /** Signs in a new user by phone number or email and OTP through the login screens, ending in MainActivity. */
    fun signIn(identity: String, name: String = "Asha Test"): Activity {
        deviceReady()
        launch()
        val email = "@" in identity
        click(if (email) R.id.email_login_button else R.id.phone_login_btn)
        type(if (email) R.id.email_edittext else R.id.number_edittext, identity)
        click(R.id.get_otp_button)
        settle(50) { server.lastOtp(identity) != null && current.findViewById<View>(R.id.otp_view) != null }
        type(R.id.otp_view, server.lastOtp(identity)!!)
        click(R.id.verify_otp_btn)
        // The profile form takes the typed name only once it has loaded the stored user.
        settle(50) { fragments().filterIsInstance<EditProfileFragment>().any { runCatching { it.userEntity }.isSuccess } }
        type(R.id.name_edittext, name)
        click(R.id.save_btn)
        check(settle(80) { current.javaClass.simpleName == "MainActivity" }) { "not signed in: ${describe()}" }
        return current
    }

    /** The app's stored user (Room's user_entity), column by column, or null. */
    fun storedUser(): Map<String, String?>? =
        android.database.sqlite.SQLiteDatabase.openDatabase(app.getDatabasePath("torribex_database").path, null, 0).use { db ->
            db.rawQuery("select * from user_entity", null).use { c ->
                if (!c.moveToFirst()) null else c.columnNames.associateWith { c.getString(c.getColumnIndexOrThrow(it)) }
            }
        }

    /** Opens the More tab of MainActivity. */
    fun openMore() {
        view<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.more
        settle(10)
    }
}
