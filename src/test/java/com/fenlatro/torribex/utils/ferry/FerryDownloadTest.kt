/*
 * Tests soundtrack and caption downloads run through Ferry and FerryService. It checks the files
 * written into Documents/AudioTrack_<id> under filesDir, the DownloadEntity row in Room, the
 * start, complete and cancel rows in app_logs and their posting, cancellation midway and at the
 * start, and refusal without network or storage. A download is started either by the detail
 * screen's download action or by Ferry.startDownload with a Recorder, and each start is followed
 * by app.runServices(). The cancel tests block the download's callback thread on a CountDownLatch,
 * so cancelDownload lands at a known point.
 */
package com.fenlatro.torribex.utils.ferry

import android.view.View
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.fenlatro.torribex.AppDriver
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.data.source.local.entity.latest.TrackType
import com.fenlatro.torribex.ui.main.detail.DetailFragment
import com.fenlatro.torribex.ui.main.detail.DownloadState
import com.fenlatro.torribex.worker.PostAppLogsWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.LocalDateTime
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A soundtrack's download: the files fetched into its track folder, Room, the logs, cancel and refusals. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FerryDownloadTest {

    /**
     * Each test instance signs in once here, with follow switched off, before any test body runs.
     */
    private val app = AppDriver().device().apply { signIn("9800000042"); follow = false }

    @After fun stop() = app.stop()

    private fun folder(id: String) = File(app.app.filesDir, "Documents/AudioTrack_$id")

    /** The film's English soundtrack as the detail screen builds its download. */
    private fun soundtrack(detail: DetailFragment) =
        detail.getViewModelOf().buildDownloadEntity(detail.getViewModelOf().getMovieData().value!!.mediaTracks[0])

    @Test
    fun `a free film's soundtrack and index are fetched into its track folder with progress, kept in Room and logged`() {
        val detail = app.openFilm("The Lighthouse Keeper")
        val states = mutableListOf<DownloadState>()
        // observeForever records every state the detail emits, so the test can check that some
        // Downloading state came before the final Idle.
        detail.getViewModelOf().getMovieStateLive().observeForever { states += it }
        app.pickShow(detail, "07:00 PM").dialog!!.findViewById<View>(R.id.action_download).performClick()
        app.idle(300)

        app.runServices()
        // The test waits for the Room row, then idles 3 s so the files and the completion dialog
        // are in place.
        app.until { app.query("SELECT COUNT(*) FROM download_entity")[0][0] == "1" }
        app.idle(3000)

        // The folder listing is sorted, because File.list() gives no order.
        assertEquals(listOf("index_101en.cfi", "track_101.m4a"), folder("101").list()!!.sorted())
        assertTrue(states.any { it is DownloadState.Downloading } && states.last() == DownloadState.Idle)
        assertTrue(app.dialogTexts().contains(app.app.getString(R.string.download_complete_heading_dialog)))
        // The date is taken four hours back before adding a day. At 02:00 on day D this gives D,
        // and at 10:00 it gives D+1; the 07:00 PM show picked above is then expected at 19:00 on
        // that date.
        val tomorrow = LocalDateTime.now().minusHours(4).toLocalDate().plusDays(1)
        val (downloadId, theatre, show) = app.query("SELECT download_id, theaterName, show_time FROM download_entity WHERE content_id = '101'")[0]
        assertEquals(listOf("Harbour Cinema", "${tomorrow}T19:00"), listOf(theatre, show))
        // Each log row is written by its own worker: wait for the three complete rows to land.
        app.until { app.query("SELECT COUNT(*) FROM app_logs WHERE params LIKE '%\"action\":\"complete\"%'")[0][0] == "3" }
        val logs = app.query("SELECT params FROM app_logs").map { it[0]!! }
        assertTrue(logs.any { "\"did\":\"$downloadId\",\"action\":\"start\"" in it })
        // Exactly three complete rows must carry this download's id.
        assertEquals(3, logs.count { "\"did\":\"$downloadId\"" in it && "\"action\":\"complete\"" in it })

        // The log-posting worker is enqueued by hand, and the stub must then hold the start, the
        // complete and the id.
        WorkManager.getInstance(app.app).enqueue(OneTimeWorkRequest.from(PostAppLogsWorker::class.java))
        app.until { app.server.logs().isNotEmpty() }
        val posted = app.server.logs().joinToString { it.toString() }
        assertTrue("start" in posted && "complete" in posted && downloadId!! in posted)
    }

    @Test
    fun `captions of a film are fetched with their index into its track folder`() {
        // Captions reuse the soundtrack entity, changing only its track id and its type to
        // SUBTITLE.
        val captions = soundtrack(app.openFilm("The Lighthouse Keeper")).copy(trackId = "1012", type = TrackType.SUBTITLE)
        val results = mutableListOf<DownloadResult>()

        Ferry.startDownload(app.app, captions, Recorder(results))
        app.runServices()
        app.until { results.any { it is DownloadResult.Success } }

        assertEquals(listOf("index_101en.cfi", "srt_101en.srt"), folder("101").list()!!.sorted())
        // "-->" is the SRT timing separator, so its presence shows that real caption content was
        // written.
        assertTrue(File(folder("101"), "srt_101en.srt").readText().contains("-->"))
    }

    @Test
    fun `a cancelled download stops and leaves no track folder and no download`() {
        val entity = soundtrack(app.openFilm("The Lighthouse Keeper"))
        val results = mutableListOf<DownloadResult>()
        // midway signals the first positive progress, and resume holds the download there until
        // the cancel has been issued.
        val midway = CountDownLatch(1)
        val resume = CountDownLatch(1)
        val recorder = object : Recorder(results) {
            override fun onDownloadStateChanged(downloadResult: DownloadResult, temp: Boolean, item: DownloadEntity) {
                super.onDownloadStateChanged(downloadResult, temp, item)
                // The count check pauses the download only once; later progress callbacks pass
                // straight through.
                if (downloadResult is DownloadResult.Progress && downloadResult.progress > 0 && midway.count > 0) {
                    midway.countDown()
                    // Both waits time out after 10 s, so a stuck download cannot hang the test
                    // run.
                    resume.await(10, TimeUnit.SECONDS)
                }
            }
        }
        Ferry.startDownload(app.app, entity, recorder)
        app.runServices()
        assertTrue(midway.await(10, TimeUnit.SECONDS))
        assertTrue(folder("101").exists())

        Ferry.cancelDownload("101")
        resume.countDown()
        // The download is given 6 s after release to notice the cancel and clean up before the
        // checks run.
        app.idle(6000)

        assertFalse(folder("101").exists())
        assertTrue(results.none { it is DownloadResult.Success })
        assertEquals("0", app.query("SELECT COUNT(*) FROM download_entity")[0][0])
        // The cancel must also have notified the listener that the download list changed.
        assertTrue(recorder.changed)
    }

    @Test
    fun `a user's cancel as the download starts is logged and leaves no folder or partial file`() {
        val entity = soundtrack(app.openFilm("The Lighthouse Keeper"))
        val started = CountDownLatch(1)
        val cancelled = CountDownLatch(1)
        Ferry.startDownload(app.app, entity, object : Recorder(mutableListOf()) {
            override fun onDownloadStateChanged(downloadResult: DownloadResult, temp: Boolean, item: DownloadEntity) {
                // Every callback counts down started, so only the first one matters, and then
                // waits for cancelled; once that is released, later callbacks return at once.
                started.countDown()
                cancelled.await(10, TimeUnit.SECONDS) // the download's next progress waits for the cancel
            }
        })
        app.runServices()
        assertTrue(started.await(10, TimeUnit.SECONDS))
        // As the detail's cancel button does, while the track is still being fetched.
        Ferry.cancelDownload("101", false, true)
        cancelled.countDown()
        app.idle(6000)

        assertFalse(folder("101").exists())
        // The logs stored, or already posted with the batch that the start's progress sends.
        fun logged() = app.query("SELECT params FROM app_logs").joinToString { it[0]!! } + app.server.logs()
        app.until { "cancel" in logged() }
        // Maps each action to the digits after "did", so a later row with the same action
        // overwrites an earlier one. For ..."did":"7","action":"start"..., start maps to 7.
        val actions = Regex("did\\W+(\\d+)\\W+action\\W+(\\w+)").findAll(logged()).associate { it.groupValues[2] to it.groupValues[1] }
        // The cancel must be logged under the same download id as the start.
        assertTrue(logged(), actions["cancel"] != null && actions["cancel"] == actions["start"])
    }

    @Test
    fun `without network or storage the download is refused with its message`() {
        val detail = app.openFilm("The Lighthouse Keeper")
        val download = app.pickShow(detail, "07:00 PM").dialog!!.findViewById<View>(R.id.action_download)
        // The first refusal is tested offline; the second is tested back online with storage set
        // to 0.
        app.online(false)
        download.performClick()
        app.idle(300)
        assertTrue(app.dialogTexts().contains(app.app.getString(R.string.internet_is_required_message_dialog)))

        app.online(true)
        app.setStorage(0)
        download.performClick()
        app.idle(300)
        assertTrue(app.dialogTexts().contains(app.app.getString(R.string.low_memory_description)))

        // generateSequence drains the recorded service starts until none remain, proving that
        // neither refused click started FerryService.
        assertTrue(generateSequence { shadowOf(app.app).nextStartedService }.none { it.component?.className == FerryService::class.java.name })
    }

    /**
     * Open so the cancel tests can override the state callback. It collects every result and
     * records whether the download list changed.
     */
    private open class Recorder(val results: MutableList<DownloadResult>) : FerryDownloadListener {
        var changed = false
        override fun onDownloadsChanged() { changed = true }
        override fun onDownloadStateChanged(downloadResult: DownloadResult, temp: Boolean, item: DownloadEntity) { results += downloadResult }
    }
}
