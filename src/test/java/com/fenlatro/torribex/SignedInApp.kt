package com.fenlatro.torribex

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import com.fenlatro.torribex.data.source.local.AppDatabase
import com.fenlatro.torribex.ui.login.NewLoginActivity
import com.fenlatro.torribex.ui.login.homelogin.SharedLoginViewModel
import com.fenlatro.torribex.ui.main.MainActivity
import com.fenlatro.torribex.ui.main.detail.DetailFragment
import com.fenlatro.torribex.ui.main.detail.DownloadTrackBottomSheetFragment
import com.fenlatro.torribex.ui.main.detail.ShowtimeFragment
import com.fenlatro.torribex.ui.main.home.HomeFragment
import com.fenlatro.torribex.ui.main.home.HomeFragmentViewModel
import com.fenlatro.torribex.utils.ferry.Ferry
import com.fenlatro.torribex.utils.ferry.FerryService
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import stubs.BackendStub
import java.time.Duration

/**
 * Test helper: a clean device (permissions granted, location on, Wi-Fi, free storage), the backend
 * stand-in, and the app started from its launcher and signed in through its own OTP login, then
 * started again onto the home screen. Tests using it run with GraphicsMode NATIVE.
 */
class SignedInApp(val mobile: String = "9800000042") {
    val server: BackendStub = BackendStub.start(0)
    val app: Application = ApplicationProvider.getApplicationContext()
    val db: AppDatabase = Room.databaseBuilder(app, AppDatabase::class.java, "torribex_database").allowMainThreadQueries().build()
    lateinit var main: MainActivity
    private var showing: Activity? = null
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    private var follow = false

    /** Activities the app asked to start after launch (not opened: kept for the test to check). */
    val started = mutableListOf<Intent>()

    init {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE
        )
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        setStorage(500_000)
        setNetwork(true)
        WorkManagerTestInitHelper.initializeTestWorkManager(app, (app as Configuration.Provider).workManagerConfiguration)
        Ferry.downloadQueue.clear(); Ferry.jobs.clear(); Ferry.listeners.clear(); Ferry.progressMap.clear()

        val login = launch() as NewLoginActivity
        val vm = ViewModelProvider(login)[SharedLoginViewModel::class.java]
        runBlocking { vm.sentOtp(mobile = mobile, loc = Location("fused"), mode = "ph", countryCode = "+91") }
        idle(1000)
        vm.verifyOtp(mobile, otp.OtpType.phone.type, "+91", "ph", server.lastOtp(mobile))
        idle(1000)
        main = launch() as MainActivity
        deliverLocation(ViewModelProvider(fragment<HomeFragment>())[HomeFragmentViewModel::class.java].getLocationLiveData(), 12.97, 77.59)
        idle(2000)
    }

    /** The launcher's activity, followed until the app settles on a screen. */
    fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val first = start(intent)
        showing = first
        follow = true
        for (i in 0 until 300) {
            idle(100)
            if (showing !== first && i > 20) break
        }
        follow = false
        return showing!!
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).also { controllers += it }.setup().get()

    /** Runs the main looper for [ms] of app time. */
    fun idle(ms: Long) {
        for (i in 0 until ms / 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            val next = shadowOf(app).nextStartedActivity ?: continue
            if (follow) showing = start(next) else started += next
        }
    }

    /** Idles for [ms] of real time, for background work to end. */
    fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) idle(100)
    }

    /** Idles until [done] holds, for at most [seconds] (real background work such as downloads). */
    fun idleUntil(seconds: Int = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < end) idle(100)
    }

    inline fun <reified T : Fragment> fragment(): T = fragments(main).filterIsInstance<T>().first()

    fun fragments(activity: FragmentActivity): List<Fragment> {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return activity.supportFragmentManager.fragments.flatMap { all(it) }
    }

    /** Taps the home poster of [film] (in a row or the featured slider) and returns the detail screen it opens. */
    fun openFilm(film: String): DetailFragment {
        laidOut(main.findViewById(R.id.root_recyclerview)) // rows below the featured slider too
        views(main.window.decorView).first { it.contentDescription?.startsWith("$film,") == true || it.contentDescription == "Poster of $film" }
            .let { if (it.hasOnClickListeners()) it.performClick() else (it.parent as View).performClick() }
        idle(200)
        val detail = fragments(main).filterIsInstance<DetailFragment>().last()
        idleUntil { detail.getViewModelOf().getMovieData().value != null }
        settle(1000)
        return detail
    }

    /** Picks tomorrow's [show] in the detail's showtimes tab and returns the track sheet it opens. */
    fun pickShow(detail: DetailFragment, show: String): DownloadTrackBottomSheetFragment {
        val showtimes = detail.childFragmentManager.fragments.filterIsInstance<ShowtimeFragment>().single()
        laidOut(showtimes.requireView().findViewById(R.id.date_recycler_view)).getChildAt(1).performClick()
        idle(500)
        val theatres = laidOut(showtimes.requireView().findViewById(R.id.content_recyclerview))
        views(theatres).filterIsInstance<TextView>().first { it.text == show }.performClick()
        idle(500)
        return showtimes.childFragmentManager.fragments.filterIsInstance<DownloadTrackBottomSheetFragment>().last()
    }

    /** Lays a list out on a tall screen, so it binds all its rows. */
    fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 4000)
        return list
    }

    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun texts(root: View): List<String> = views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /** The text of the dialog the app showed last. */
    fun lastDialogTexts(): List<String> = (ShadowDialog.getLatestDialog() as Dialog?)?.window?.decorView?.let { texts(it) }.orEmpty()

    /** Runs the FerryService the app asked to start, as the system would. */
    fun runFerry(): FerryService? {
        val intent = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == FerryService::class.java.name }
            ?: return null
        return Robolectric.buildService(FerryService::class.java, intent).create().startCommand(0, 1).get()
    }

    fun setNetwork(up: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val info = ShadowNetworkInfo.newInstance(
            if (up) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, up, if (up) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        )
        shadowOf(cm).setActiveNetworkInfo(info)
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info)
        shadowOf(cm).networkCallbacks.forEach { if (up) it.onAvailable(cm.activeNetwork!!) else it.onLost(cm.activeNetwork!!) }
    }

    /** Free space on the data partition, in 4 KB blocks. */
    fun setStorage(freeBlocks: Int) = ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, freeBlocks, freeBlocks)

    fun query(sql: String): List<List<String?>> = db.openHelper.readableDatabase.query(sql).use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList()
    }

    fun stop() {
        controllers.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        idle(200)
        db.close()
        server.stop()
    }

    companion object {
        /** Hands a location to a LocationLiveData the way the fused provider's callback does. */
        fun deliverLocation(liveData: Any, lat: Double, lng: Double) {
            val field = liveData.javaClass.getDeclaredField("locationCallback").apply { isAccessible = true }
            val location = Location("fused").apply { latitude = lat; longitude = lng }
            (field.get(liveData) as LocationCallback).onLocationResult(LocationResult.create(listOf(location)))
        }
    }
}
