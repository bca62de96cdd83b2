/*
 * Checks DateUtils parsing: a date-time string such as 2026-12-16T21:45 yields its date part, a
 * date yields its day of month, a slash-separated date throws ParseException, and a calendar gives
 * its month's three-letter English name.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.ParseException
import java.util.Calendar

class DateUtilsTest {

    @Test
    fun `date-time strings reduce to their date and day`() {
        assertEquals("2026-12-16", DateUtils.formatToDateOnly("2026-12-16T21:45"))
        assertEquals(7, DateUtils.extractDayOfMonth("2026-03-07"))
    }

    @Test(expected = ParseException::class)
    fun `a malformed show time is refused`() {
        DateUtils.formatToDateOnly("16/12/2026")
    }

    @Test
    fun `month names are English abbreviations`() {
        val c = Calendar.getInstance().apply { set(2026, Calendar.SEPTEMBER, 1) }
        assertEquals("Sep", DateUtils.getMonthName(c))
    }
}
