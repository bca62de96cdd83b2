package com.fenlatro.torribex

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.location.Location
import android.location.LocationManager
import android.media.AudioManager
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.data.source.local.entity.latest.TrackType
import com.fenlatro.torribex.utils.ferry.DownloadResult
import com.fenlatro.torribex.utils.ferry.Ferry
import com.fenlatro.torribex.utils.ferry.FerryDownloadListener
import com.fenlatro.torribex.utils.ferry.FerryService
import com.fenlatro.torribex.utils.sync.CloseCaptionDispatcher
import com.fenlatro.torribex.utils.sync.SyncEventDispatcher
import com.fenlatro.torribex.utils.sync.SyncService
import com.fenlatro.torribex.worker.PostAppLogsWorker
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowDialog
import stubs.BackendStub
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Where the screen tests start from: the backend stand-in, WorkManager on MyApp's own worker
 * factory, a clean device with the app's permissions granted, wired headphones and GPS on, sitting
 * in the Harbour Cinema (theatre T1 of the stand-in), and a film track (or its captions)
 * downloaded through the app's Ferry and FerryService the way the showtimes tab starts it, for a
 * show that began ten minutes ago. Android starts and stops no services under Robolectric, so
 * [runServices] plays the system's part for the ones the app asks for.
 */
class Screening(
    film: String = "101", type: TrackType = TrackType.AUDIO, showTime: Long = System.currentTimeMillis() - 600_000,
    download: Boolean = true
) {

    val app: Application = ApplicationProvider.getApplicationContext()
    val server: BackendStub = BackendStub.start(0)
    private val locationManager = app.getSystemService(LocationManager::class.java)
    private val services = mutableMapOf<String, ServiceController<out Service>>()

    /** Where the device is; reported as a GPS fix at every step of [idle]. */
    var here: Location? = Location(LocationManager.GPS_PROVIDER).apply { latitude = 12.9717; longitude = 77.5947 }

    val entity = DownloadEntity(
        contentId = film, trackId = "${film}1", language_label = "English", language = "en", thumbnail = "",
        squareThumbnail = "", contentName = "The Lighthouse Keeper", contentYear = "2024-05-10", contentDuration = "1h 42m",
        mpaRating = "U", theaterId = "T1", theaterName = "Harbour Cinema", lat = 12.9716, lng = 77.5946, type = type,
        isTheater = true, showTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).format(Date(showTime))
    )

    init {
        // A fresh process: nothing left of an earlier sync in SyncService's process-wide state, and no
        // screen of an earlier test still registered with the sync and caption dispatchers.
        for ((holder, field) in listOf(SyncEventDispatcher to "mainPlayerListeners", CloseCaptionDispatcher to "closeCaptionListeners")) {
            (holder.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(holder) as MutableList<*>).clear()
        }
        SyncService.attemptCount = 0
        SyncService.contentId = null
        SyncService.player = null
        SyncService.isSyncing = false
        SyncService.isPlaybackStarted = false
        SyncService.currentRecordingPath = null
        WorkManagerTestInitHelper.initializeTestWorkManager(app, (app as Configuration.Provider).workManagerConfiguration)
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        @Suppress("DEPRECATION")
        app.getSystemService(AudioManager::class.java).isWiredHeadsetOn = true
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        if (download) download()
    }

    private fun download() {
        var result: DownloadResult? = null
        Ferry.startDownload(app, entity, object : FerryDownloadListener {
            override fun onDownloadsChanged() {}
            override fun onDownloadStateChanged(r: DownloadResult, temp: Boolean, item: DownloadEntity) {
                if (r !is DownloadResult.Progress) result = r
            }
        })
        runServices()
        for (step in 0 until 300) if (result == null) idle(100)
        check(result is DownloadResult.Success) { "download: $result" }
        stopServices(FerryService::class.java)
    }

    /**
     * Runs the main looper for [ms] of app time in 100 ms steps, the device reporting [here];
     * [realTime] lets as much wall-clock time pass too, for code that reads the wall clock.
     */
    fun idle(ms: Long, realTime: Boolean = false) {
        repeat((ms / 100).toInt()) {
            here?.let { shadowOf(locationManager).simulateLocation(Location(it).apply { time = System.currentTimeMillis() }) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(if (realTime) 100 else 5)
            runServices()
        }
    }

    /** Runs what is due on the main looper with app time standing still, until [done] holds. */
    fun settleUntil(done: () -> Boolean): Boolean {
        for (step in 0 until 100) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            runServices()
        }
        return done()
    }

    /** Idles until [done] holds, at most [ms]. */
    fun idleUntil(ms: Long, realTime: Boolean = false, done: () -> Boolean): Boolean {
        for (step in 0 until ms / 100) if (done()) return true else idle(100, realTime)
        return done()
    }

    /** What the microphone hears: the downloaded track from [fromMs] on, or silence. */
    fun hear(track: File?, fromMs: Int = 0) {
        val bytes = track?.readBytes()
        var at = 44 + fromMs * 16 // 8 kHz 16-bit mono after the 44-byte header
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(b: ByteArray, off: Int, size: Int, blocking: Boolean): Int {
                if (bytes == null) return size.also { b.fill(0, off, off + size) }
                val n = minOf(size, bytes.size - at)
                System.arraycopy(bytes, at, b, off, n)
                at += n
                return n
            }
        })
    }

    private val output = CountDownLatch(1)
    private val outputGate = ShadowAudioTrack.OnAudioDataWrittenListener { _, _, _ -> output.await(10, TimeUnit.SECONDS) }

    /**
     * Holds the audio output at the first sound played until [releaseOutput]. Robolectric's audio
     * output takes a track as fast as it is fed, so a track would otherwise end at once.
     */
    fun holdOutput() = ShadowAudioTrack.addAudioDataListener(outputGate)

    fun releaseOutput() = output.countDown()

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

    /** The message of the dialog showing last, or null. */
    fun dialog(): String? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    fun pressDialog(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle(100)
    }

    /** Runs the work of [worker] queued (waiting for some), constraints met; returns how it ended. */
    fun runWork(worker: Class<*>): List<WorkInfo.State> {
        val manager = WorkManager.getInstance(app)
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        idleUntil(5000) { manager.getWorkInfosByTag(worker.name).get().isNotEmpty() }
        val infos = manager.getWorkInfosByTag(worker.name).get()
        infos.filter { !it.state.isFinished }.forEach { driver.setAllConstraintsMet(it.id) }
        idleUntil(10_000) { manager.getWorkInfosByTag(worker.name).get().all { it.state.isFinished } }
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

    fun stop() {
        releaseOutput()
        ShadowAudioTrack.removeAudioDataListener(outputGate)
        ShadowAudioRecord.clearSource()
        services.values.forEach { it.destroy() }
        server.stop()
    }
}
