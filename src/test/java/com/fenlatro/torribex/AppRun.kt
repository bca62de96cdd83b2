package com.fenlatro.torribex

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import app.repository.login.LoginRepositoryImpl
import app.torribex.di.ProvideAppDatabaseFactory
import app.torribex.di.ProvideGsonConverterFactory
import app.torribex.di.ProvideGsonFactory
import app.torribex.di.ProvideLocalDataSourceFactory
import app.torribex.di.ProvideMoviePurchaseDataSourceFactory
import app.torribex.di.ProvideNetworkRepositoryFactory
import app.torribex.di.ProvideRemoteRepositoryFactory
import app.util.buildSignedParams
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Test driver (not a test): runs the app as Launcher does, starting an activity from an intent,
 * idling the main looper in 100 ms steps and following the activities the app starts.
 */
object AppRun {

    val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * A device as the app meets one: an ANDROID_ID, and this test's own WorkManager built from
     * MyApp's configuration (a WorkManager left from an earlier test would hold that test's app).
     */
    fun device() {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5e1f0c3a9b7d2468")
        WorkManagerTestInitHelper.initializeTestWorkManager(context, (context as Configuration.Provider).workManagerConfiguration)
    }

    /** Location granted and GPS on. */
    fun locationReady() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(context.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** Signs [mobile] in by OTP through the app's login repository, on the app's own database. */
    fun signIn(server: stubs.BackendStub, mobile: String) = runBlocking {
        val db = ProvideAppDatabaseFactory.provideAppDatabase(context)
        val api = ProvideRemoteRepositoryFactory.provideRemoteRepository(ProvideGsonConverterFactory.provideGsonConverter(ProvideGsonFactory.provideGson()))
        val repo = LoginRepositoryImpl(
            ProvideNetworkRepositoryFactory.provideNetworkRepository(api), ProvideLocalDataSourceFactory.provideLocalDataSource(db.getDao()),
            moviePurchaseDataSource = ProvideMoviePurchaseDataSourceFactory.provideMoviePurchaseDataSource(db.moviePurchaseDao())
        )
        fun body() = JSONObject().put("mode", "phone").put("user_mobile", mobile).put("country_code", "91").put("req_type", "ph")
        repo.sendSignUpOTP(buildSignedParams(context, body(), "auth/sendotp")!!)
        repo.verifySignUpOTP(buildSignedParams(context, body().put("otp", server.lastOtp(mobile)), "auth/verifyotp")!!)
        db.close()
    }

    fun launchIntent(): Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!

    /** Starts the activity of [intent] and runs the app until [done] holds or [ms] of app time pass. */
    fun start(intent: Intent = launchIntent(), ms: Long = 20_000, done: (Activity) -> Boolean = { false }): Activity =
        follow(open(intent), ms, done)

    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Runs the app from [from], opening each activity it starts, until [done] holds or [ms] pass. */
    fun follow(from: Activity, ms: Long = 20_000, done: (Activity) -> Boolean = { false }): Activity {
        var showing = from
        var left = ms
        while (left > 0 && !done(showing)) {
            idle(100)
            left -= 100
            val next = shadowOf(showing).nextStartedActivity ?: continue
            if (next.component != null) showing = open(next) // not the system's permission dialog
        }
        return showing
    }

    /** Advances the main looper by [ms] of app time, giving background threads a moment per step. */
    fun idle(ms: Long = 100) {
        var left = ms
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(left, 100)))
            Thread.sleep(25)
            left -= 100
        }
    }

    /** Runs the app until [cond] holds, failing after [ms] of app time. */
    fun until(ms: Long = 10_000, what: String = "condition", cond: () -> Boolean) {
        var left = ms
        while (!cond()) {
            check(left > 0) { "timed out waiting for $what" }
            idle(100)
            left -= 100
        }
    }

    /** The fragments showing in [activity], nested ones included. */
    fun fragments(activity: Activity): List<Fragment> {
        fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all((activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty())
    }

    inline fun <reified T : Fragment> fragment(activity: Activity): T? = fragments(activity).filterIsInstance<T>().firstOrNull()
}
