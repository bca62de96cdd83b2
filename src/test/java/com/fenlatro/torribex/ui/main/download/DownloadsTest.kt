/*
 * Downloads a soundtrack through the real detail and show-picking screens, then checks the
 * downloads tab, which is built from Room. download() waits for the single download_entity row
 * plus 3 s, so each test starts from one finished download: content 101, or 103 for the
 * captions-only film. The tests cover the list, deleting a download together with its folder, and
 * Play. Play is refused first without headphones, then for a show not begun, and only then starts
 * SyncController, or CloseCaptionActivity for a captions-only film.
 */
package com.fenlatro.torribex.ui.main.download

import android.content.Context
import android.media.AudioManager
import android.view.View
import android.widget.Button
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenlatro.torribex.AppDriver
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.ui.main.SyncController
import com.fenlatro.torribex.ui.main.close_caption.CloseCaptionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** The downloads tab: downloads by state from Room, delete, and play into sync. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DownloadsTest {

    private val app = AppDriver().device().apply { signIn("9800000042"); follow = false }

    @After fun stop() = app.stop()

    /** Downloads [film]'s track (The Lighthouse Keeper's soundtrack) for tomorrow's [show]. */
    private fun download(film: String = "The Lighthouse Keeper", show: String = "07:00 PM") {
        val detail = app.openFilm(film)
        // Picks tomorrow's show in the track sheet and presses its download action.
        app.pickShow(detail, show).dialog!!.findViewById<View>(R.id.action_download).performClick()
        app.idle(300)
        // Runs the services the tap started, then waits until Room holds exactly one download row.
        app.runServices()
        app.until { app.query("SELECT COUNT(*) FROM download_entity")[0][0] == "1" }
        app.idle(3000)
    }

    /** Opens the downloads tab and returns its laid-out list. */
    private fun downloadsList(): RecyclerView {
        app.showing.findViewById<View>(R.id.downloads).performClick()
        app.idle(500)
        // The tab is opened by clicking its downloads view before the fragment is looked up.
        return app.laidOut(app.fragment<DownloadsFragment>()!!.requireView().findViewById(R.id.downloads_recycler_view))
    }

    private fun tap(list: RecyclerView, description: String) {
        // Rows are found by content description, and first throws if no view carries it.
        app.views(list).first { it.contentDescription == description }.performClick()
        app.idle(300)
    }

    @Test
    fun `a finished download is listed from Room in the theatre section and a delete removes it and its folder`() {
        download()
        val list = downloadsList()
        // The only text in the list is the in-theatre section heading.
        assertEquals(listOf(app.app.getString(R.string.movie_in_theater)), app.texts(list))
        assertTrue(app.views(list).any { it.contentDescription == "The Lighthouse Keeper" && it.isShown })
        // all = true includes views that are not shown. The progress bar must not be visible for a
        // finished download.
        assertTrue(app.views(list, all = true).single { it.id == R.id.download_progress }.visibility != View.VISIBLE)

        tap(list, "Cancel download")
        assertTrue(app.dialogTexts().contains(app.app.getString(R.string.delete_download_heading_dialog)))
        // The delete goes through only after the dialog's yes button is pressed.
        app.views(ShadowDialog.getLatestDialog().window!!.decorView).first { it is Button && it.text == app.app.getString(R.string.yes) }.performClick()
        app.idle(3000)

        assertEquals("0", app.query("SELECT COUNT(*) FROM download_entity")[0][0])
        // The download's folder, Documents/AudioTrack_101 under filesDir, is removed together with
        // the row, and the empty message shows.
        assertFalse(File(app.app.filesDir, "Documents/AudioTrack_101").exists())
        assertTrue(app.texts(app.fragment<DownloadsFragment>()!!.requireView()).contains("Soundtracks you download appear here"))
    }

    @Test
    fun `play asks for headphones, refuses a show not begun and opens sync once it has`() {
        download()
        tap(downloadsList(), "Play")
        assertTrue(app.dialogTexts().contains(app.app.getString(R.string.headphones_connected_heading_dialog)))

        // Sets the deprecated wired-headset flag so the headphones check passes on the next tap.
        @Suppress("DEPRECATION") (app.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isWiredHeadsetOn = true
        tap(downloadsList(), "Play")
        // The downloaded show is tomorrow's, so Play is refused as not yet begun.
        assertTrue(app.dialogTexts().contains(app.app.getString(R.string.movie_not_started_heading_dialog)))

        val begun = LocalDateTime.now().minusMinutes(30).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm"))
        // Moves every download's show_time 30 minutes into the past, in the yyyy-MM-dd'T'HH:mm
        // form the entity holds. The app is then launched again so the tab reads the changed row.
        app.database().use { it.execSQL("UPDATE download_entity SET show_time = ?", arrayOf(begun)) }
        app.launch()
        tap(downloadsList(), "Play")

        val sync = app.started.last()
        assertEquals(SyncController::class.java.name, sync.component!!.className)
        assertEquals("101", sync.getStringExtra("contentId"))
        // The sync intent carries contentId 101 and a DownloadEntity whose showTime is the updated
        // value.
        assertEquals(begun, IntentCompat.getParcelableExtra(sync, "downloadentity", DownloadEntity::class.java)!!.showTime)
    }

    @Test
    fun `a captions-only film's captions come from its track sheet and play from the downloads tab`() {
        download("Tidewater", "08:45 PM")
        // A captions-only download holds exactly two files, an index file and an SRT, both named
        // with content id 103 and en.
        assertEquals(listOf("index_103en.cfi", "srt_103en.srt"), File(app.app.filesDir, "Documents/AudioTrack_103").list()!!.sorted())
        tap(downloadsList(), "Play")

        val captions = app.started.last()
        assertEquals(CloseCaptionActivity::class.java.name, captions.component!!.className)
        // Play opens the caption screen for content 103 instead of SyncController.
        assertEquals("103", captions.getStringExtra("contentId"))
    }
}
