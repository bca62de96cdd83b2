/*
 * Drives the whole app through AppDriver on a 360x640 dp xhdpi screen with native graphics, signed
 * in and with follow turned off, and opens films from home to reach DetailFragment. The first test
 * checks the header, tabs, cast and trailers shown, the trailer launch, and the rows kept in Room
 * for movie 101. The offline tests stop the server and cut connectivity. A film opened before is
 * then rebuilt from Room without an error dialog, while a film Room holds nothing for shows the
 * something_went_wrong dialog.
 */
package com.fenlatro.torribex.ui.main.detail

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fenlatro.torribex.AppDriver
import com.fenlatro.torribex.R
import com.fenlatro.torribex.ui.activity.VideoGalleryActivity
import com.fenlatro.torribex.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The film detail screen opened from home, online and from what Room holds. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DetailScreenTest {

    private val app = AppDriver().device().apply { signIn("9800000042"); follow = false }

    @After fun stop() = app.stop()

    /**
     * Every list is passed through app.laidOut before its texts, children or adapter are read.
     */
    private fun list(detail: DetailFragment, id: Int) = app.laidOut(detail.requireView().findViewById<RecyclerView>(id))

    @Test
    fun `a film opened from home shows its content-detail data, tabs, cast and trailers and keeps them in Room`() {
        val detail = app.openFilm("The Lighthouse Keeper")

        val shown = app.texts(detail.requireView())
        assertTrue(shown.containsAll(listOf("The Lighthouse Keeper", "2024-05-10", "1h 42m", "U", "Showtimes", "Cast", "Trailers")))
        assertTrue(app.texts(list(detail, R.id.detail_recyclerview)).containsAll(listOf("Asha Rao, Tom Hale", "Mira Sen", "Quay Films")))
        // Index 2 of the section pager is the third tab, Trailers, whose list is read next.
        detail.requireView().findViewById<ViewPager>(R.id.section_view_pager).currentItem = 2
        app.idle(500)
        val trailers = list(detail, R.id.trailer_recyclerview)
        assertTrue(app.texts(trailers).contains("Official trailer"))
        // Taps the first trailer row.
        trailers.getChildAt(0).performClick()
        app.idle(100)
        // app.started records launched intents, and the last one must be for VideoGalleryActivity.
        assertEquals(VideoGalleryActivity::class.java.name, app.started.last().component!!.className)
        // Counts rows for movie 101 in three tables: 6 in movie_meta_table, 21 in showtimes and 1
        // in videos. The first cell of each query result is compared as a string.
        assertEquals(listOf("6", "21", "1"), listOf("movie_meta_table", "showtimes", "videos").map {
            app.query("SELECT COUNT(*) FROM $it WHERE movie_id = '101'")[0][0]
        })
    }

    @Test
    fun `offline a film opened before shows what Room has`() {
        app.openFilm("The Lighthouse Keeper")
        (app.showing as MainActivity).onBackPressedDispatcher.onBackPressed()
        // Back returns to home and settles before the server stops, so the second openFilm starts
        // from home again.
        app.idle(500)
        app.server.stop()
        app.online(false)

        val detail = app.openFilm("The Lighthouse Keeper")

        assertTrue(app.texts(detail.requireView()).contains("The Lighthouse Keeper"))
        assertTrue(app.texts(list(detail, R.id.detail_recyclerview)).contains("Asha Rao, Tom Hale"))
        // Two rows in content_recyclerview are built from Room with no network.
        assertEquals(2, list(detail, R.id.content_recyclerview).adapter!!.itemCount)
        // No dialog may carry the generic error text.
        assertTrue(app.dialogTexts().none { it == app.app.getString(R.string.something_went_wrong) })
    }

    @Test
    fun `offline a film Room holds no detail of shows the error`() {
        app.server.stop()
        app.online(false)

        app.openFilm("Night Market")

        // A film never opened has no detail in Room, so opening it offline must show the generic
        // error.
        assertTrue(app.dialogTexts().contains(app.app.getString(R.string.something_went_wrong)))
    }
}
