/*
 * One subtitle cue with index, text, and timing as milliseconds and as SubRipTime.
 */
package app.movie2

import com.fenlatro.torribex.ui.main.close_caption.SubRipTime

data class Subtitle(
    val index: Long,
    val text: String,
    val startTimeMs: Long,
    val endTimeMs: Long,
    val begin: SubRipTime,
    val end: SubRipTime
)
