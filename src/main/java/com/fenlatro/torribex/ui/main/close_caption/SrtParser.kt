/*
 * Reads a SubRip file into Subtitle objects, one block at a time: a numeric index line, a
 * timestamp range line, then text lines up to a blank line. Timestamps go through
 * SubRipTime.parseTime, and the finished list must be numbered 1, 2, 3 and so on in file order.
 * The result replaces the stored list only after that check passes. parse returns the parser
 * itself, so getSubtitles can be chained after it.
 */
package com.fenlatro.torribex.ui.main.close_caption

import app.movie2.Subtitle
import java.io.File
import java.nio.charset.Charset

class SrtParser {

    private var subtitles: List<Subtitle> = emptyList()

    fun getSubtitles(): List<Subtitle> = subtitles

    fun parse(file: File, charset: Charset = Charsets.UTF_8): SrtParser {
        val subtitles = mutableListOf<Subtitle>()

        file.inputStream().reader(charset).buffered().use { reader ->
            val lines = reader.lineSequence().iterator()
            while (lines.hasNext()) {
                // The byte order mark can only precede the first index line, so it is stripped
                // only here.
                val trimmedLine = lines.next().removePrefix("\uFEFF").trim()
                if (trimmedLine.isNotEmpty()) {
                    val index = trimmedLine.toLongOrNull() ?: throw SubtitleParseException(
                        "Invalid subtitle index: '$trimmedLine'"
                    )

                    var start: SubRipTime? = null
                    var end: SubRipTime? = null
                    val contentBuilder = StringBuilder()
                    var blockClosed = false
                    while (lines.hasNext()) {
                        val line = lines.next().trim()
                        // A blank line ends the block. Leading blank lines between blocks are
                        // skipped by the outer loop.
                        if (line.isEmpty()) {
                            blockClosed = true
                            break
                        }

                        when {
                            // The first line after the index must be the timestamp range, for
                            // example "00:00:01,000 --> 00:00:02,500".
                            start == null && end == null -> {
                                val (startTime, endTime) = line.split(" --> ").also {
                                    if (it.size != 2) throw SubtitleParseException(
                                        "Invalid timestamp range: '$line'"
                                    )
                                }.map { timeString ->
                                    SubRipTime.parseTime(timeString)
                                }

                                start = startTime
                                end = endTime
                            }

                            else -> contentBuilder.apply {
                                // Each later line becomes text, and multi-line cues are joined
                                // with newline characters.
                                if (isNotEmpty()) append("\n")
                                append(line)
                            }
                        }
                    }

                    // A block cut off by the end of the file is only kept if it has text
                    if (!blockClosed && contentBuilder.isEmpty()) continue

                    // A block whose index was followed straight by a blank line has no times, and
                    // the continue in the arguments below drops it.
                    val subtitle = Subtitle(
                        index = index,
                        text = contentBuilder.toString(),
                        startTimeMs = start?.toMillis() ?: continue,
                        endTimeMs = end?.toMillis() ?: continue,
                        begin = start,
                        end = end
                    )
                    subtitles.add(subtitle)
                }
            }
        }

        // Throws if, for example, the first block is numbered 2 or one block repeats the number
        // before it.
        subtitles.validateSequence()
        this.subtitles = subtitles

        return this
    }

    private fun List<Subtitle>.validateSequence() {
        forEachIndexed { index, subtitle ->
            if (subtitle.index != (index + 1).toLong()) {
                throw SubtitleParseException(
                    "Subtitles are out of sequence at index ${subtitle.index}"
                )
            }
        }
    }
}
