/*
 * Holds one SubRip timestamp as hours, minutes, seconds and milliseconds. Ordering goes through
 * the total millisecond count, while equals and hashCode compare the four fields. parseTime builds
 * one from text and toString writes it back in the same zero-padded form.
 */
package com.fenlatro.torribex.ui.main.close_caption

class SubRipTime(
    private val hours: Int,
    private val minutes: Int,
    private val seconds: Int,
    private val millis: Int
) : Comparable<SubRipTime> {

    override fun compareTo(other: SubRipTime): Int = toMillis().compareTo(other.toMillis())

    /**
     * Longs are used so large hour values don't overflow Int: 01:02:03,004 gives 3600000 + 120000
     * + 3000 + 4 = 3723004.
     */
    fun toMillis(): Long = hours * 3600000L +
            minutes * 60000L +
            seconds * 1000L +
            millis

    /**
     * Pads each field, so hours 1, minutes 2, seconds 3 and millis 4 print as 01:02:03,004.
     */
    override fun toString(): String = "%02d:%02d:%02d,%03d".format(hours, minutes, seconds, millis)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubRipTime) return false

        if (hours != other.hours) return false
        if (minutes != other.minutes) return false
        if (seconds != other.seconds) return false
        if (millis != other.millis) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hours
        result = 31 * result + minutes
        result = 31 * result + seconds
        result = 31 * result + millis
        return result
    }

    companion object {
        /**
         * Reads the SubRip form "HH:MM:SS,mmm", for example 01:02:03,004.
         */
        fun parseTime(text: String): SubRipTime {
            // Non-numeric parts make toInt throw NumberFormatException.
            val (clock, millis) = text.trim().split(",")
            val (hours, minutes, seconds) = clock.split(":").map { it.toInt() }
            return SubRipTime(hours, minutes, seconds, millis.toInt())
        }
    }

}
