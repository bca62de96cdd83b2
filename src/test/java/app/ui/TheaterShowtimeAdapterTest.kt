/*
 * Binds the theatre list adapter's first row for one theatre holding two of today's shows, at
 * 00:00 and 23:59, and checks the labels of its time buttons, in order, and which of them are
 * enabled.
 */
package app.ui

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.source.local.entity.latest.ShowtimeEntity
import com.fenlatro.torribex.data.source.local.entity.latest.TheaterWithShowtimes
import com.fenlatro.torribex.data.source.local.entity.latest.TheatreEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.LocalTime

/** Which of today's shows the theatre list lets the user pick. */
@RunWith(RobolectricTestRunner::class)
class TheaterShowtimeAdapterTest {

    @Test
    fun `a show of today more than four hours past is refused and a later one is offered`() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        activity.setTheme(R.style.Theme_Torribex)
        val today = LocalDate.now().toString()
        // Each pair is a time joined to today's date, such as 2026-03-07T00:00, and the label its
        // button is expected to show.
        val shows = listOf("00:00" to "12:00 AM", "23:59" to "11:59 PM").map { (at, label) ->
            ShowtimeEntity("101", "T1", "${today}T$at", today, label, "en")
        }
        val adapter = TheaterShowtimeAdapter(activity, "101", {}, {})
        adapter.updateTheaters(listOf(TheaterWithShowtimes(TheatreEntity("T1", "Harbour Cinema"), shows)), null)

        val holder = adapter.createViewHolder(FrameLayout(activity), 0).also { adapter.bindViewHolder(it, 0) }

        val buttons = (0 until holder.binding.MDTheaterTimeButtonsLayout.childCount).map { holder.binding.MDTheaterTimeButtonsLayout.getChildAt(it) as TextView }
        assertEquals(listOf("12:00 AM", "11:59 PM"), buttons.map { it.text.toString() })
        // The midnight show is enabled only while the clock reads before 04:00: at 03:30 it is 3.5
        // hours past and offered, and at 10:00 it is refused.
        assertEquals(LocalTime.now().hour < 4, buttons[0].isEnabled)
        assertTrue(buttons[1].isEnabled)
    }
}
