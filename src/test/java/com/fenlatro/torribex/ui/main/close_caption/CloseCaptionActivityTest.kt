/*
 * Drives CloseCaptionActivity under Robolectric through a Screening fixture built for a subtitle
 * track. The tests check five things: the caption list highlights the cue for the heard position,
 * the font slider and rotation buttons restyle the list, pause and play stop and restart
 * CCSyncService, cancel uploads the recording through AudioUploadWorker, and a malformed SRT
 * leaves nothing synced. Each test arranges what the fixture hears or which file it writes before
 * calling open(), because setup() makes the activity read its intent extras and files. stop() then
 * tears the activity down before the fixture, so every test must have called open().
 */
package com.fenlatro.torribex.ui.main.close_caption

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import com.fenlatro.torribex.R
import com.fenlatro.torribex.Screening
import com.fenlatro.torribex.data.source.local.entity.latest.TrackType
import com.fenlatro.torribex.utils.sync.CCSyncService
import com.fenlatro.torribex.utils.sync.SyncFileManager
import com.fenlatro.torribex.worker.AudioUploadWorker
import com.google.android.material.slider.Slider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import java.io.File

/** Closed captions: CloseCaptionActivity on the downloaded SRT, synced by CCSyncService. */
@RunWith(RobolectricTestRunner::class)
class CloseCaptionActivityTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own fixture and
     * nothing carries over between tests.
     */
    private val screening = Screening(type = TrackType.SUBTITLE)
    /**
     * Assigned only in open(). The property is lateinit, so stop() throws
     * UninitializedPropertyAccessException if a test never opened the screen.
     */
    private lateinit var screen: ActivityController<CloseCaptionActivity>

    @After fun stop() {
        // Runs pause, stop and destroy in lifecycle order before the fixture is stopped.
        screen.pause().stop().destroy()
        screening.stop()
    }

    /**
     * These are getters rather than stored values, so each read looks up the current activity's
     * views again.
     */
    private val cc get() = screen.get()
    private val list get() = cc.findViewById<RecyclerView>(R.id.recyclerViewSubtitles)
    /**
     * The index file for content "101" in "en". The malformed-SRT test writes its subtitle file
     * under the same id and language.
     */
    private val index get() = File(SyncFileManager.getIndexFilePath("101", "en"))

    /** Opens the caption screen the way the downloads list does. */
    private fun open() {
        // setup() takes the activity through create, start, post-create, resume and visible. When
        // open() returns, the contentId and downloadentity extras have been read and the views are
        // laid out.
        screen = Robolectric.buildActivity(
            CloseCaptionActivity::class.java,
            Intent(screening.app, CloseCaptionActivity::class.java)
                .putExtra("contentId", screening.entity.contentId).putExtra("downloadentity", screening.entity)
        ).setup()
    }

    /**
     * Returns null when position i has no view holder, for example when the row is off screen or
     * not laid out yet. highlighted() treats a null row as not highlighted.
     */
    private fun caption(i: Int) = list.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<TextView>(R.id.sub_text)

    /**
     * Collects the adapter positions whose caption is drawn white and bold, the style the tests
     * treat as the current cue. With no adapter the range is empty, so the result is an empty
     * list.
     */
    private fun highlighted() = (0 until (list.adapter?.itemCount ?: 0)).filter {
        caption(it)?.currentTextColor == Color.WHITE && caption(it)?.typeface == Typeface.DEFAULT_BOLD
    }

    /** The screen following the captions, matched 1 s into the film. */
    private fun following() {
        // The fixture is told to hear the film from 1000 ms into the index file before open(), so
        // the screen starts from that position.
        screening.hear(index, fromMs = 1000)
        open()
        // until polls for up to 10 000 ms and returns whether the condition came true. Comparing
        // with listOf(0) also requires that no other row is highlighted.
        assertTrue(screening.until(10_000) { highlighted() == listOf(0) })
    }

    @Test
    fun `follows the film's captions from the heard position and moves on with time`() {
        following()

        assertEquals("The lighthouse keeper climbed the stairs at dusk.", caption(0)!!.text.toString())
        assertEquals("Far below, the harbour lights came on one by one, and a small boat turned for home.", caption(1)!!.text.toString())
        assertTrue(screening.isRunning(CCSyncService::class.java))
        // The second caption starts at 3.6 s.
        assertTrue(screening.until(5000, realTime = true) { highlighted() == listOf(1) })
        // The trimmed play-time label must read 0:03 to 0:05. This brackets the 3.6 s switch to
        // the second caption within the 5 s waited.
        assertTrue(cc.findViewById<TextView>(R.id.MP_track_play_time).text.trim().matches(Regex("0:0[3-5]")))
    }

    @Test
    fun `font size and rotation change the list`() {
        following()
        val normal = caption(1)!!.textSize
        val slider = cc.findViewById<Slider>(R.id.discreteSlider)
        // A tap at the slider's right end: the largest size.
        val x = slider.width - 1f - slider.paddingRight
        val y = slider.height / 2f
        // A DOWN and an UP at the same point, 10 ms apart, form a tap just inside the slider's
        // right end (width minus 1 minus right padding). The slider snaps to its top value, 3.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        // Idles 200 ms so the new value reaches the list before its text size is read.
        screening.idle(200)
        assertEquals(3f, slider.value)
        // The new size is compared with the size read before the tap rather than a fixed number,
        // so the check holds whatever the default size is.
        assertTrue(caption(1)!!.textSize > normal)

        // Landscape turns the list view itself by 90 degrees and hides the header container.
        cc.findViewById<ImageView>(R.id.btnRotateToLandscape).performClick()
        screening.idle(500)
        assertEquals(90f, list.rotation)
        assertEquals(View.GONE, cc.findViewById<View>(R.id.headerContainer).visibility)
        // Portrait brings the rotation back to 0 and shows the header again.
        cc.findViewById<ImageView>(R.id.btnRotateToPortrait).performClick()
        screening.idle(500)
        assertEquals(0f, list.rotation)
        assertEquals(View.VISIBLE, cc.findViewById<View>(R.id.headerContainer).visibility)
    }

    @Test
    fun `pause stops following until play syncs again`() {
        following()
        val playPause = cc.findViewById<ImageView>(R.id.action_play_pause)
        playPause.performClick()
        screening.idle(100)
        // Pausing stops CCSyncService within 100 ms.
        assertFalse(screening.isRunning(CCSyncService::class.java))
        screening.idle(4000, realTime = true)
        // 4 s of real time passes the 3.6 s start of the second cue, yet the highlight stays on
        // row 0. This shows nothing advances while paused.
        assertEquals(listOf(0), highlighted())

        playPause.performClick()
        // Play must start the service again within 5 s.
        assertTrue(screening.until(5000) { screening.isRunning(CCSyncService::class.java) })
        // Heard now: the track from where the first clip ended, 3 s in, so the first caption's end.
        assertTrue(screening.until(10_000, realTime = true) { highlighted() == listOf(1) })
    }

    @Test
    fun `cancel asks, then uploads the recording and closes`() {
        // Arranges the fixture with null before open(). The test only needs the service running so
        // that cancel has something to stop.
        screening.hear(null)
        open()
        assertTrue(screening.until(3000) { screening.isRunning(CCSyncService::class.java) })
        // Gives the running sync one more second before the close button is pressed.
        screening.idle(1000)
        cc.findViewById<View>(R.id.close_btn).performClick()
        // The confirmation dialog must show the cancel_sync_message string before anything is
        // uploaded.
        assertEquals(screening.app.getString(R.string.cancel_sync_message), screening.dialog())
        screening.pressDialog(DialogInterface.BUTTON_POSITIVE)

        assertTrue(cc.isFinishing)
        // Confirming finishes the activity and leaves exactly one AudioUploadWorker run. That run
        // must succeed and leave one recording on the test server.
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), screening.runWork(AudioUploadWorker::class.java))
        assertEquals(1, screening.server.recordings().size)
        screening.postLogs()
        // Of the posted log entries that carry attempts, exactly one must have an action other
        // than start, and that action is cancel. single throws if there are none or several.
        assertEquals("cancel", screening.postedLogs().single { it.has("attempts") && it.get("action").asString != "start" }.get("action").asString)
    }

    @Test
    fun `a malformed SRT is reported and nothing is synced`() {
        // The timing line has a single-dash arrow, so the file is malformed. It is written before
        // open() so the activity meets it during setup.
        File(SyncFileManager.getSubtitleFilePath("101", "en")).writeText("1\n00:00:00,000 -> 00:00:03,500\nBroken timing\n")
        open()
        screening.idle(2000)

        // Exactly one ERROR entry is logged under the activity's tag, and it carries a
        // SubtitleParseException.
        val error = ShadowLog.getLogsForTag("CloseCaptionActivity").single { it.type == Log.ERROR }
        assertTrue(error.throwable is SubtitleParseException)
        // With the parse failed, the adapter is empty or absent (counted as 0) and CCSyncService
        // never starts.
        assertEquals(0, list.adapter?.itemCount ?: 0)
        assertFalse(screening.isRunning(CCSyncService::class.java))
    }
}
