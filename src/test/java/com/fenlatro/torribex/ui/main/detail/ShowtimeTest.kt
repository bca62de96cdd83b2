/*
 * Opens The Lighthouse Keeper's showtimes tab and checks three things: the seven-day date strip,
 * the theatres and times listed for the second day, and what picking a show does. The expected
 * days come from the device clock, so the test and the strip must agree on which date counts as
 * today. A time picked normally opens DownloadTrackBottomSheetFragment and stores the theatre and
 * showtime in showtimeSelectionLive. When a download for the film is already in Ferry's queue,
 * neither happens.
 */
package com.fenlatro.torribex.ui.main.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.TheaterShowtimeAdapter
import com.fenlatro.torribex.AppDriver
import com.fenlatro.torribex.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The showtimes tab of a film: its 7-day strip, the chosen day's theatres and times, a show picked. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShowtimeTest {

    private val app = AppDriver().device().apply { signIn("9800000042"); follow = false }

    @After fun stop() = app.stop()

    @Test
    fun `the strip holds 7 days, a day chosen lists its theatres and times, and a show picked opens the track sheet`() {
        val detail = app.openFilm("The Lighthouse Keeper")
        val showtimes = detail.childFragmentManager.fragments.filterIsInstance<ShowtimeFragment>().single()
        val strip = app.laidOut(showtimes.requireView().findViewById(R.id.date_recycler_view))
        // The expected strip starts at the date four hours before now. At 02:00 its first day is
        // therefore the previous date.
        val day = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, -4) }
        // Each day is a clone, so adding days never moves the base Calendar. Only the day-of-month
        // numbers are compared with the strip.
        val days = (0 until 7).map { (day.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, it) } }
        assertEquals(days.map { it.get(Calendar.DAY_OF_MONTH).toString() },
            (0 until strip.childCount).map { strip.getChildAt(it).findViewById<TextView>(R.id.current_date).text.toString() })

        // Child 1 is days[1], which the asserts below call tomorrow.
        strip.getChildAt(1).performClick()
        app.idle(500)
        val theatres = app.laidOut(showtimes.requireView().findViewById<RecyclerView>(R.id.content_recyclerview))
        val tomorrow = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(days[1].time)
        // Every showtime the adapter holds must be dated days[1], formatted yyyy-MM-dd in the US
        // locale.
        assertEquals(listOf(tomorrow), (theatres.adapter as TheaterShowtimeAdapter).theaters.flatMap { it.showtimes }.map { it.showDate }.distinct())
        // The filter keeps theatre names and times, so the list reads each theatre followed by its
        // own times in screen order.
        assertEquals(listOf("Harbour Cinema", "02:30 PM", "07:00 PM", "Lantern Screens", "09:15 PM"),
            app.texts(theatres).filter { it.contains(":") || it.contains("Cinema") || it.contains("Screens") })

        app.views(theatres).filterIsInstance<TextView>().first { it.text == "07:00 PM" }.performClick()
        app.idle(500)

        // single fails unless exactly one track sheet opened.
        val sheet = showtimes.childFragmentManager.fragments.filterIsInstance<DownloadTrackBottomSheetFragment>().single()
        assertTrue(app.texts(sheet.dialog!!.window!!.decorView).containsAll(listOf("English", "Get soundtrack")))
        val picked = detail.getViewModelOf().showtimeSelectionLive.value!!
        // showDateTime joins the date and the 24-hour time, so 07:00 PM on days[1] becomes that
        // date followed by T19:00.
        assertEquals("Harbour Cinema" to "${tomorrow}T19:00", picked.first.theaterName to picked.second.showDateTime)
    }

    @Test
    fun `a show picked while the film is downloading opens nothing`() {
        val detail = app.openFilm("The Lighthouse Keeper")
        val showtimes = detail.childFragmentManager.fragments.filterIsInstance<ShowtimeFragment>().single()
        val strip = app.laidOut(showtimes.requireView().findViewById(R.id.date_recycler_view))
        strip.getChildAt(1).performClick()
        app.idle(500)
        val theatres = app.laidOut(showtimes.requireView().findViewById<RecyclerView>(R.id.content_recyclerview))
        // A DownloadEntity for the film's first media track, put straight into Ferry's download
        // queue, makes the film count as downloading.
        com.fenlatro.torribex.utils.ferry.Ferry.downloadQueue.add(detail.getViewModelOf().buildDownloadEntity(detail.getViewModelOf().getMovieData().value!!.mediaTracks[0]))

        app.views(theatres).filterIsInstance<TextView>().first { it.text == "07:00 PM" }.performClick()
        app.idle(500)

        assertTrue(showtimes.childFragmentManager.fragments.none { it is DownloadTrackBottomSheetFragment })
        // No sheet opens, and the selection LiveData stays null.
        assertEquals(null, detail.getViewModelOf().showtimeSelectionLive.value)
    }
}
