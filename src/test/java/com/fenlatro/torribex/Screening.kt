package com.fenlatro.torribex

import android.location.Location
import android.location.LocationManager
import android.media.AudioManager
import android.os.Looper
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.data.source.local.entity.latest.TrackType
import com.fenlatro.torribex.utils.ferry.DownloadResult
import com.fenlatro.torribex.utils.ferry.Ferry
import com.fenlatro.torribex.utils.ferry.FerryDownloadListener
import com.fenlatro.torribex.utils.ferry.FerryService
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Where the screen tests start from: the driver's clean device with wired headphones, sitting in
 * the Harbour Cinema (theatre T1 of the stand-in), and a film track (or its captions) downloaded
 * through the app's Ferry and FerryService the way the showtimes tab starts it, for a show that
 * began ten minutes ago. Its steps report [here], run the services the app asks for and let little
 * real time pass; the microphone hears what [hear] gives it.
 */
class Screening(
    film: String = "101", type: TrackType = TrackType.AUDIO, showTime: Long = System.currentTimeMillis() - 600_000,
    download: Boolean = true
) : AppDriver() {

    override val pause = 5L
    private val locationManager = app.getSystemService(LocationManager::class.java)

    /** Where the device is; reported as a GPS fix at every step. */
    var here: Location? = Location(LocationManager.GPS_PROVIDER).apply { latitude = 12.9717; longitude = 77.5947 }

    val entity = DownloadEntity(
        contentId = film, trackId = "${film}1", language_label = "English", language = "en", thumbnail = "",
        squareThumbnail = "", contentName = "The Lighthouse Keeper", contentYear = "2024-05-10", contentDuration = "1h 42m",
        mpaRating = "U", theaterId = "T1", theaterName = "Harbour Cinema", lat = 12.9716, lng = 77.5946, type = type,
        isTheater = true, showTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).format(Date(showTime))
    )

    init {
        device()
        follow = false
        @Suppress("DEPRECATION")
        app.getSystemService(AudioManager::class.java).isWiredHeadsetOn = true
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

    override fun step(sleep: Long, open: Boolean) {
        here?.let { shadowOf(locationManager).simulateLocation(Location(it).apply { time = System.currentTimeMillis() }) }
        super.step(sleep, open)
        runServices()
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

    override fun stop() {
        releaseOutput()
        ShadowAudioTrack.removeAudioDataListener(outputGate)
        ShadowAudioRecord.clearSource()
        super.stop()
    }
}
