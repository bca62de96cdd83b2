/*
 * Date helpers built on SimpleDateFormat, with each call creating its own formatter. They read the
 * current day, time or offset, reformat strings in the "yyyy-MM-dd'T'HH:mm" form, and map Calendar
 * fields to three-letter English names.
 */
package app.util

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {


    /**
     * Formats today as a two-digit day and parses it back, so the 7th gives 7.
     */
    fun getCurrentDayOfMonth():Int{
        val dateFormat = SimpleDateFormat("dd", Locale.getDefault())
        val currentDay =  dateFormat.format(Date()).toInt()
        return currentDay
    }

    fun getCurrentDateTime(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US)
        return dateFormat.format(Date())
    }

    /**
     * Compares only the hour and minute of the parsed 12-hour time with now. For "09:30 AM" at
     * 13:29, 13-9 is 4 and the minutes give -1, so the result is false; at 13:30 it is true, and
     * any hour gap over 4 is true at once.
     */
    @SuppressLint("SimpleDateFormat")
    fun isMoreThanFourHoursAgo(date:String):Boolean{
        val sdf = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
        val d: Date = sdf.parse(date)
        val currentCalender = Calendar.getInstance()
        val target = currentCalender.get(Calendar.HOUR_OF_DAY)
        return (target - d.hours > 4) || (target - d.hours == 4 && currentCalender.get(Calendar.MINUTE) - d.minutes >= 0)
    }

    /**
     * Keeps only the date part, dropping the time after 'T' and returning the yyyy-MM-dd pattern;
     * an unparseable string throws ParseException.
     */
    @Throws(ParseException::class)
    fun formatToDateOnly(dateString: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US)
        val date: Date? = inputFormat.parse(dateString)
        val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return outputFormat.format(date!!).toString()
    }

    /**
     * Parses a yyyy-MM-dd string and returns its day number, so a string ending in -05 gives 5.
     */
    fun extractDayOfMonth(dateString: String): Int {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val date: Date? = sdf.parse(dateString)
        val sdfDay = SimpleDateFormat("dd", Locale.US)
        return sdfDay.format(date!!).toInt()
    }

    /**
     * Any MONTH value outside JANUARY to DECEMBER falls through to "NF".
     */
    fun getMonthName(calender: Calendar): String {
        return when(calender.get(Calendar.MONTH)){
                Calendar.JANUARY -> "Jan"
                Calendar.FEBRUARY-> "Feb"
                Calendar.MARCH -> "Mar"
                Calendar.APRIL -> "Apr"
                Calendar.MAY -> "May"
                Calendar.JUNE -> "Jun"
                Calendar.JULY -> "Jul"
                Calendar.AUGUST -> "Aug"
                Calendar.SEPTEMBER -> "Sep"
                Calendar.OCTOBER -> "Oct"
                Calendar.NOVEMBER -> "Nov"
                Calendar.DECEMBER -> "Dec"
                else -> "NF"
            }


    }

    /**
     * Formats the current instant with the ZZZZZ pattern, which on Android gives the default
     * zone's offset in a form such as -08:00.
     */
    fun getTimeZoneOffset():String{
        val sdf = SimpleDateFormat("ZZZZZ", Locale.getDefault())
        val mDate = sdf.format(System.currentTimeMillis())

        return mDate
    }

    fun getDayName(calender: Calendar): String {
        return when(calender.get(Calendar.DAY_OF_WEEK)){
            Calendar.SUNDAY -> "Sun"
            Calendar.MONDAY-> "Mon"
            Calendar.TUESDAY -> "Tue"
            Calendar.WEDNESDAY -> "Wed"
            Calendar.THURSDAY -> "Thu"
            Calendar.FRIDAY -> "Fri"
            Calendar.SATURDAY -> "Sat"
            else -> "NF"
        }


    }
}
