package com.fenlatro.torribex

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog as FrameworkAlertDialog
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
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
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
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
import app.util.isNetworkConnected
import com.fenlatro.torribex.ui.login.EditProfileFragment
import com.fenlatro.torribex.ui.main.MainActivity
import com.fenlatro.torribex.ui.main.detail.DetailFragment
import com.fenlatro.torribex.ui.main.detail.DownloadTrackBottomSheetFragment
import com.fenlatro.torribex.ui.main.detail.ShowtimeFragment
import com.fenlatro.torribex.utils.ferry.Ferry
import com.fenlatro.torribex.utils.sync.CloseCaptionDispatcher
import com.fenlatro.torribex.utils.sync.SyncEventDispatcher
import com.fenlatro.torribex.utils.sync.SyncService
import com.fenlatro.torribex.worker.PostAppLogsWorker
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import stubs.BackendStub
import java.time.Duration

/**
 * Test driver (not a test): runs the app as a user would from its launcher against the backend
 * stand-in, idling the main looper in 100 ms steps of app time (with real time for worker and
 * network threads), recording the activities the app starts and opening its own (when [follow]),
 * and signing users in through the app's own login. Android starts and stops no services under
 * Robolectric: [runServices] plays the system's part.
 */
open class AppDriver(val server: BackendStub = BackendStub.start(0)) {
    val app: Application = ApplicationProvider.getApplicationContext()
    lateinit var showing: Activity
    /** Every activity intent the app started, in order. */
    val started = mutableListOf<Intent>()
    /** Whether the waits open the app's activities as it starts them, each becoming [showing]. */
    var follow = true
    /** Real time let pass at each step of app time, for background threads. */
    protected open val pause = 20L
    private val stack = ArrayDeque<Pair<Activity, Intent>>()
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    private val services = mutableMapOf<String, ServiceController<out Service>>()

    private val GATE = "This app doesn't support this device, contact us to know more"

    init {
        // A fresh process: nothing left of an earlier test in the downloads' and sync's process-wide
        // state, and no screen of an earlier test still registered with the sync and caption dispatchers.
        Ferry.downloadQueue.clear(); Ferry.pendingQueue.clear(); Ferry.jobs.clear(); Ferry.listeners.clear(); Ferry.progressMap.clear()
        for ((holder, field) in listOf(SyncEventDispatcher to "mainPlayerListeners", CloseCaptionDispatcher to "closeCaptionListeners")) {
            (holder.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(holder) as MutableList<*>).clear()
        }
        SyncService.attemptCount = 0
        SyncService.contentId = null
        SyncService.player = null
        SyncService.isSyncing = false
        SyncService.isPlaybackStarted = false
        SyncService.currentRecordingPath = null
        // WorkManager is a process-wide singleton: bind it to this test's app (with MyApp's own
        // worker factory), not to an earlier test's.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, (app as Configuration.Provider).workManagerConfiguration)
        // A device has an ANDROID_ID (Robolectric's has none); the app sends it as dev_id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    /** A clean device: the app's permissions granted, location on, free storage. */
    fun device(): AppDriver {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS
        )
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        moveTo(12.9716, 77.5946)
        setStorage(500_000)
        return this
    }

    /** The device's location fix. */
    fun moveTo(lat: Double, lng: Double) {
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis()
        })
    }

    /** Free space on the data partition, in 4 KB blocks. */
    fun setStorage(freeBlocks: Int) = ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, freeBlocks, freeBlocks)

    /** Wi-Fi connectivity on or off, told to the app's network callbacks as the device would. */
    fun online(on: Boolean) {
        network(on)
        looper(100)
    }

    private fun network(on: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val info = ShadowNetworkInfo.newInstance(
            if (on) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, on, if (on) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        )
        shadowOf(cm).setActiveNetworkInfo(info)
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info)
        val network = ShadowNetwork.newInstance(1)
        shadowOf(cm).networkCallbacks.forEach { if (on) it.onAvailable(network) else it.onLost(network) }
    }

    fun launchIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Starts the app from its launcher (or with [intent] to the launcher activity, e.g. a link), past the splash screen. */
    fun launch(intent: Intent = launchIntent()): AppDriver {
        val splash = start(intent)
        check(until(60000, open = true) { showing !== splash }) { "the splash screen did not end" }
        return settle()
    }

    /** Opens the activity of [intent] as Android would; it becomes [showing]. */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        if (::showing.isInitialized) stack.addLast(showing to intent)
        showing = Robolectric.buildActivity(cls, intent).also { controllers += it }.setup().get()
        // A device reports its current network to a callback as it registers.
        if (app.isNetworkConnected) network(true)
        return showing
    }

    /** Ends the test's activities (so the app's listeners unregister), its services and the backend stand-in. */
    open fun stop() {
        controllers.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        services.values.forEach { it.destroy() }
        looper(200)
        server.stop()
    }

    private fun looper(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** One step: 100 ms of app time and [sleep] ms of real time, then the activities the app started recorded (and its own opened if [open]). */
    protected open fun step(sleep: Long, open: Boolean) {
        looper(100)
        Thread.sleep(sleep)
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            started += next
            if (open && next.component?.packageName == app.packageName) start(next) // not the system's permission dialog
        }
    }

    /** Runs the app for [ms] of app time; [realTime] lets as much wall-clock time pass too, for code that reads the wall clock. */
    fun idle(ms: Long = 100, realTime: Boolean = false) = repeat((ms / 100).toInt()) { step(if (realTime) 100 else pause, follow) }

    /** Runs the app (one step at least) until [done] holds, at most [maxMs] of app time. */
    fun until(maxMs: Long = 30000, realTime: Boolean = false, open: Boolean = follow, done: () -> Boolean): Boolean {
        for (spent in 0L until maxMs step 100) {
            step(if (realTime) 100 else pause, open)
            if (done()) return true
        }
        return false
    }

    /** Runs the app, opening the activities it starts, until nothing new opens for [quietMs]. */
    fun settle(quietMs: Long = 1500, maxMs: Long = 20000): AppDriver {
        var quiet = 0L
        for (spent in 0L until maxMs step 100) {
            if (quiet >= quietMs) break
            val opened = controllers.size
            step(pause, true)
            quiet = if (controllers.size == opened) quiet + 100 else 0
        }
        return this
    }

    /** Recreates the showing activity as a rotation does: its state is saved and restored into a new instance. */
    fun recreate(): Activity {
        showing = controllers.last { it.get() === showing }.recreate().get()
        settle()
        return showing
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

    fun fragments(activity: Activity = showing): List<Fragment> {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty().flatMap { all(it) }
    }

    inline fun <reified T : Fragment> fragment(): T? = fragments().filterIsInstance<T>().lastOrNull { it.isAdded }

    fun describe() = "${showing.javaClass.simpleName} [${fragments().joinToString { it.javaClass.simpleName }}]"

    fun <T : View> view(id: Int): T = showing.findViewById<T>(id) ?: error("no view ${app.resources.getResourceEntryName(id)} on ${describe()}")

    /** The views under [root] that match, the shown ones only unless [all]. */
    fun views(root: View = showing.window.decorView, all: Boolean = false, match: (View) -> Boolean = { true }): List<View> =
        (listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), all) } } ?: emptyList()))
            .filter { (all || it.isShown) && match(it) }

    fun texts(root: View = showing.window.decorView) = views(root).filterIsInstance<TextView>().map { it.text.toString() }

    fun string(name: String): String = app.getString(app.resources.getIdentifier(name, "string", app.packageName))

    fun click(id: Int) {
        view<View>(id).performClick()
        idle(500)
    }

    fun type(id: Int, text: String) {
        view<TextView>(id).text = text
        idle(200)
    }

    /** Taps the item described as [name] (a poster or trailer cell: "name, 1 of 2"; the featured slider's "Poster of name"). */
    fun tapItem(name: String) {
        var item: View = views { it.contentDescription?.startsWith("$name,") == true || it.contentDescription == "Poster of $name" }.first()
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        idle()
    }

    /** Clicks the clickable row or view showing [text], scrolling the screen's list to it. */
    fun clickText(text: String) {
        fun find() = views().firstOrNull { it is TextView && it.text.toString() == text }
        val list = views().filterIsInstance<RecyclerView>().firstOrNull()
        list?.scrollToPosition(0); idle()
        var found = find()
        while (found == null && list != null && list.canScrollVertically(1)) {
            list.scrollBy(0, list.height / 2); idle(); found = find()
        }
        var v: View? = found ?: error("no '$text' on ${describe()}: ${texts()}")
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        idle(500)
    }

    /** Lays a list out on a tall screen, so it binds all its rows. */
    fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 4000)
        return list
    }

    /** The message of the app's latest showing dialog, or null; the device gate's notice (Robolectric's build looks like an emulator) is left aside. */
    fun dialog(): String? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && message(it) != GATE }?.let { message(it) }

    private fun message(d: android.app.Dialog) = d.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Presses the button [which] of the app's latest showing dialog (not the gate's); returns its message. */
    fun pressDialog(which: Int = DialogInterface.BUTTON_POSITIVE): String {
        val d = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && message(it) != GATE } ?: error("no dialog on ${describe()}")
        when (d) {
            is AlertDialog -> d.getButton(which).performClick()
            is FrameworkAlertDialog -> d.getButton(which).performClick()
            else -> error("not an alert: $d")
        }
        idle(500)
        return message(d).toString()
    }

    /** The texts of the dialog the app showed last. */
    fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }.orEmpty()

    /** Signs a new user in by phone number or email and OTP through the login screens, profile completed, onto the main screen. */
    fun signIn(identity: String = "viewer@example.com", name: String = "Asha Test"): MainActivity {
        launch()
        check(showing.javaClass.simpleName == "NewLoginActivity") { "not on login: ${describe()}" }
        val email = "@" in identity
        click(if (email) R.id.email_login_button else R.id.phone_login_btn)
        type(if (email) R.id.email_edittext else R.id.number_edittext, identity)
        click(R.id.get_otp_button)
        check(until { server.lastOtp(identity) != null && showing.findViewById<View>(R.id.otp_view) != null }) { "no OTP screen" }
        type(R.id.otp_view, server.lastOtp(identity))
        click(R.id.verify_otp_btn)
        // The profile form takes the typed name only once it has loaded the stored user.
        check(until { fragments().filterIsInstance<EditProfileFragment>().any { runCatching { it.userEntity }.isSuccess } }) { "no profile screen" }
        type(R.id.name_edittext, name)
        click(R.id.save_btn)
        check(until { showing is MainActivity }) { "not signed in: ${describe()}" }
        settle()
        return showing as MainActivity
    }

    /** Signs [mobile] in by OTP through the app's login repository, on the app's own database: a user who signed in before the app starts. */
    fun signInDirectly(mobile: String) = runBlocking {
        val db = ProvideAppDatabaseFactory.provideAppDatabase(app)
        val api = ProvideRemoteRepositoryFactory.provideRemoteRepository(ProvideGsonConverterFactory.provideGsonConverter(ProvideGsonFactory.provideGson()))
        val repo = LoginRepositoryImpl(
            ProvideNetworkRepositoryFactory.provideNetworkRepository(api), ProvideLocalDataSourceFactory.provideLocalDataSource(db.getDao()),
            moviePurchaseDataSource = ProvideMoviePurchaseDataSourceFactory.provideMoviePurchaseDataSource(db.moviePurchaseDao())
        )
        fun body() = JSONObject().put("mode", "phone").put("user_mobile", mobile).put("country_code", "91").put("req_type", "ph")
        repo.sendSignUpOTP(buildSignedParams(app, body(), "auth/sendotp")!!)
        repo.verifySignUpOTP(buildSignedParams(app, body().put("otp", server.lastOtp(mobile)), "auth/verifyotp")!!)
        db.close()
    }

    /** Opens the More tab of MainActivity. */
    fun openMore() {
        view<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.more
        idle(1000)
    }

    /** Taps the home poster of [film] and returns the detail screen it opens. */
    fun openFilm(film: String): DetailFragment {
        laidOut(view(R.id.root_recyclerview)) // rows below the featured slider too
        tapItem(film)
        idle()
        val detail = fragments().filterIsInstance<DetailFragment>().last()
        until { detail.getViewModelOf().getMovieData().value != null }
        idle(6000)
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

    /** The app's database, opened beside the app's own connection. */
    fun database(): SQLiteDatabase = SQLiteDatabase.openDatabase(app.getDatabasePath("torribex_database").path, null, 0)

    fun query(sql: String): List<List<String?>> = database().use { db ->
        db.rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList() }
    }

    /** The app's stored user (Room's user_entity), column by column, or null. */
    fun storedUser(): Map<String, String?>? = database().use { db ->
        db.rawQuery("select * from user_entity", null).use { c ->
            if (!c.moveToFirst()) null else c.columnNames.associateWith { c.getString(c.getColumnIndexOrThrow(it)) }
        }
    }

    /** Starts each service the app asked for and destroys each it stopped, as Android would. */
    fun runServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val name = intent.component!!.className
            @Suppress("UNCHECKED_CAST")
            val controller = services.getOrPut(name) {
                Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create()
            }
            controller.withIntent(intent).startCommand(0, 1)
        }
        while (true) {
            val intent = shadowOf(app).nextStoppedService ?: break
            services.remove(intent.component!!.className)?.destroy()
        }
        services.entries.removeIf { (_, c) -> shadowOf(c.get()).isStoppedBySelf.also { if (it) c.destroy() } }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(services.keys.map { name ->
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, name) }
        })
    }

    fun stopServices(cls: Class<*>) {
        services.remove(cls.name)?.destroy()
        runServices()
    }

    fun isRunning(cls: Class<*>) = cls.name in services

    /** Runs the work of [worker] queued (waiting for some), constraints met; returns how it ended. */
    fun runWork(worker: Class<*>): List<WorkInfo.State> {
        val manager = WorkManager.getInstance(app)
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        until(5000) { manager.getWorkInfosByTag(worker.name).get().isNotEmpty() }
        manager.getWorkInfosByTag(worker.name).get().filter { !it.state.isFinished }.forEach { driver.setAllConstraintsMet(it.id) }
        until(10_000) { manager.getWorkInfosByTag(worker.name).get().all { it.state.isFinished } }
        return manager.getWorkInfosByTag(worker.name).get().map { it.state }
    }

    /** Posts the stored app logs the way the app does at its next start (splash screen). */
    fun postLogs() {
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.Builder(PostAppLogsWorker::class.java).build())
        runWork(PostAppLogsWorker::class.java)
    }

    /** The app logs the stand-in received (watchman/tell batches), as their params objects. */
    fun postedLogs() = server.logs().filter { it.has("batch") }.flatMap { body ->
        JsonParser.parseString(body.get("batch").asString).asJsonArray.map {
            JsonParser.parseString(it.asJsonObject.get("params").asString).asJsonObject
        }
    }
}
