/*
 * Tests the sync playback screen, which plays a downloaded track through the sync service, and the
 * ways it refuses to start. A Screening fixture supplies the device: what the microphone hears,
 * headphones, location, show time, the database, the server and background work. Each test builds
 * that fixture before opening the screen with the same extras the downloads list uses, and each
 * opened screen is tracked so teardown can destroy it. Results are read from the service's static
 * player and attempt count, the dialog shown, posted logs and uploaded recordings.
 */
package com.fenlatro.torribex.ui.main

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.media.AudioManager
import android.os.Looper
import android.widget.TextView
import androidx.work.WorkInfo
import com.fenlatro.torribex.R
import com.fenlatro.torribex.Screening
import com.fenlatro.torribex.ui.permission.PermissionFragment
import com.fenlatro.torribex.utils.sync.SyncFileManager
import com.fenlatro.torribex.utils.sync.SyncService
import com.fenlatro.torribex.worker.AudioUploadWorker
import com.fenlatro.torribex.worker.PostAppLogsWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.nio.file.Files

/** Sync playback: SyncController starting SyncService on the downloaded track, and its refusals. */
@RunWith(RobolectricTestRunner::class)
class SyncControllerTest {

    /**
     * Assigned at the start of each test; teardown relies on every test having set it.
     */
    private lateinit var screening: Screening
    /**
     * Every opened screen, so teardown can pause, stop and destroy each one in lifecycle order.
     */
    private val screens = mutableListOf<ActivityController<SyncController>>()

    @After fun stop() {
        screens.forEach { it.pause().stop().destroy() }
        screening.stop()
    }

    /** Opens the sync screen the way the downloads list does. */
    private fun open(): SyncController = Robolectric.buildActivity(
        SyncController::class.java,
        Intent(screening.app, SyncController::class.java)
            .putExtra("contentId", screening.entity.contentId).putExtra("downloadentity", screening.entity)
    ).setup().also { screens += it }.get()

    /**
     * The downloaded track file for the fixture's content id, which also serves as the sound the
     * microphone hears.
     */
    private val track get() = File(SyncFileManager.getTrackFilePath(screening.entity.contentId))

    private fun text(id: Int) = screening.app.getString(id)

    /** The screen open and the track started, matched 2 s into the film, its sound held at the start. */
    private fun playing(): SyncController {
        screening = Screening()
        screening.hear(track, fromMs = 2000)
        // Holds the audio output so that playback is certain to be in progress while the test acts
        // on it.
        screening.holdOutput()
        val controller = open()
        assertTrue(screening.until(10_000) { SyncService.player != null })
        return controller
    }

    @Test
    fun `plays the track from the heard position plus the time since, to the end, then posts the logs`() {
        screening = Screening()
        screening.hear(track, fromMs = 2000)
        open()
        assertTrue(screening.until(3000) { screening.isRunning(SyncService::class.java) })
        // The screen's own title and language views are never filled: no sample text shows there.
        assertEquals(listOf("", ""), listOf(R.id.title, R.id.track_language).map { screens.single().get().findViewById<TextView>(it).text.toString() })
        // These timestamps bound the elapsed time, which caps the media time allowed in the start
        // log.
        val started = System.currentTimeMillis()
        assertTrue(screening.until(20_000) { screening.dialog() == text(R.string.movie_complete_message_dialog) })
        val ended = System.currentTimeMillis()
        screening.runWork(PostAppLogsWorker::class.java)

        val logs = screening.postedLogs()
        val start = logs.single { it.has("media_time") && it.get("action").asString == "start" }
        // Matched at 2000 ms; at least 40 steps of the 4 s latency wait (5 ms each) passed since.
        assertTrue(start.get("media_time").asLong in 2200..2000 + (ended - started))
        // Only the attempt-counting entries carry an attempts field, and they must be a start
        // followed by a success.
        assertEquals(listOf("start", "success"), logs.filter { it.has("attempts") }.map { it.get("action").asString })
        // The one other media-time entry is the completion logged when the track reaches its end.
        assertEquals("complete", logs.single { it.has("media_time") && it != start }.get("action").asString)
        // A matched clip uses up none of the film's attempts.
        assertEquals(0, SyncService.attemptCount)
    }

    @Test
    fun `the volume bar sets the music volume, and stop asks first, then stops the track and closes`() {
        val controller = playing()
        val bar = controller.binding!!.syncWidget.volumeControlBar
        // Simulates a full drag through the seek bar's listener: touch, progress 40 from the user,
        // then release.
        shadowOf(bar).onSeekBarChangeListener.apply {
            onStartTrackingTouch(bar)
            onProgressChanged(bar, 40, true)
            onStopTrackingTouch(bar)
        }
        val audio = screening.app.getSystemService(AudioManager::class.java)
        // Progress 40 maps to 0.4 of the music stream's maximum, truncated; a maximum of 15 would
        // give 6.
        assertEquals((0.4f * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)).toInt(), audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        controller.binding!!.closeButton.performClick()
        assertEquals(text(R.string.cancel_sync_message), screening.dialog())
        // Output is released before confirming, so the service can finish stopping.
        screening.releaseOutput()
        screening.pressDialog(DialogInterface.BUTTON_POSITIVE)

        assertTrue(screening.settleUntil { !screening.isRunning(SyncService::class.java) })
        assertNull(SyncService.player)
        assertTrue(controller.isFinishing)
    }

    @Test
    fun `headphones pulled out pause the track where it was and say why`() {
        val controller = playing()
        // The position just before unplugging, which the stop log must report unchanged.
        val at = SyncService.player!!.currentPosition
        @Suppress("DEPRECATION")
        screening.app.getSystemService(AudioManager::class.java).isWiredHeadsetOn = false
        screening.app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        shadowOf(Looper.getMainLooper()).idle()
        screening.releaseOutput()
        screening.settleUntil { !screening.isRunning(SyncService::class.java) }

        assertEquals(text(R.string.headphone_removed_message_dialog), screening.dialog())
        assertFalse(screening.isRunning(SyncService::class.java))
        // Unlike a user stop, the screen stays open to show why.
        assertFalse(controller.isFinishing)
        screening.postLogs()
        val stop = screening.postedLogs().single { it.has("media_time") && it.get("action").asString == "stop" }
        // The stop log's media time must equal the position captured before the broadcast.
        assertEquals(at, stop.get("media_time").asLong)
    }

    @Test
    fun `without headphones sync is refused`() {
        screening = Screening()
        @Suppress("DEPRECATION")
        screening.app.getSystemService(AudioManager::class.java).isWiredHeadsetOn = false
        open()
        screening.idle(2000)
        assertEquals(text(R.string.connect_headphones_message_dialog), screening.dialog())
        assertFalse(screening.isRunning(SyncService::class.java))
    }

    @Test
    fun `without the microphone permission the permission screen opens instead`() {
        screening = Screening()
        // With the microphone permission denied, the permission fragment must be the only fragment
        // on the screen.
        shadowOf(screening.app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val controller = open()
        screening.idle(2000)
        assertTrue(controller.supportFragmentManager.fragments.single() is PermissionFragment)
        assertFalse(screening.isRunning(SyncService::class.java))
    }

    @Test
    fun `outside the theatre sync is refused`() {
        screening = Screening()
        // Lantern Screens, some 5 km from the Harbour Cinema the track was downloaded for.
        screening.here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 12.9352; longitude = 77.6245 }
        // Lets the new location reach the app before the screen opens and checks it.
        screening.idle(100)
        open()
        screening.idle(2000)
        assertEquals(text(R.string.inside_theater_message_dialog), screening.dialog())
        assertFalse(screening.isRunning(SyncService::class.java))
    }

    @Test
    fun `a config start distance of 0 stands for the default 1500 m`() {
        screening = Screening()
        screening.database().use {
            // The columns are the geofence delete time, pause time, start distance, anytime TTL
            // and showtime TTL; start distance is 0. Playback starting from the default position
            // proves 0 is not read as a zero-metre fence.
            it.execSQL("INSERT INTO config_entity (geo_fence_delete_time, geofence_pause_time, geofence_start_distance, anytime_ttl, showtime_ttl) VALUES (?, ?, ?, ?, ?)", arrayOf(1000, 600, 0, 48, 4))
        }
        screening.hear(track, fromMs = 2000)
        open()
        assertTrue(screening.until(3000) { screening.isRunning(SyncService::class.java) })
    }

    @Test
    fun `before the show time sync is refused`() {
        // A show time one hour ahead (3,600,000 ms) must block playback before any player exists.
        screening = Screening(showTime = System.currentTimeMillis() + 3_600_000)
        screening.hear(track, fromMs = 2000)
        open()
        screening.idle(3000)
        assertEquals(text(R.string.movie_playback_description), screening.dialog())
        assertFalse(screening.isRunning(SyncService::class.java))
        assertNull(SyncService.player)
    }

    @Test
    fun `attempts past the config's limit, across screens, stop with their dialog and upload the last recording once`() {
        screening = Screening()
        // Nothing heard, so every attempt fails to match.
        screening.hear(null)
        open()
        assertTrue(screening.until(5000) { SyncService.attemptCount == 1 })
        // The first screen is backed out and destroyed after one attempt, and the second open
        // below is a fresh screen.
        screens.removeAt(0).apply { get().onBackPressed() }.pause().stop().destroy()
        assertTrue(screening.settleUntil { !screening.isRunning(SyncService::class.java) })

        open()
        assertTrue(screening.until(20_000) { screening.dialog() == text(R.string.attempt_exceeded_message_dialog) })
        // The count carries across screens: one attempt on the first screen and two more reach 3,
        // where the limit dialog appears.
        assertEquals(3, SyncService.attemptCount)
        assertFalse(screening.isRunning(SyncService::class.java))
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), screening.runWork(AudioUploadWorker::class.java))
        // Exactly one recording is uploaded, of 44 + 2 × 16000 = 32,044 bytes.
        assertEquals(44 + 2 * 16000, Files.size(screening.server.recordings().single()).toInt())

        // The attempts stay spent for this film: opening the screen again is refused at once.
        open()
        screening.idle(3000)
        assertEquals(text(R.string.attempt_exceeded_message_dialog), screening.dialog())
        assertEquals(3, SyncService.attemptCount)
    }
}
