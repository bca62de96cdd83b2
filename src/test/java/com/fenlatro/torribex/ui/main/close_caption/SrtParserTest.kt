/*
 * Checks SrtParser directly on files in a TemporaryFolder. Cue times become milliseconds,
 * multi-line text is joined with newlines, and a final cue without a trailing blank line is kept.
 * A parse that throws SubtitleParseException leaves the earlier result readable through
 * getSubtitles().
 */
package com.fenlatro.torribex.ui.main.close_caption

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** The SRT rules the caption screen rests on. */
class SrtParserTest {

    @get:Rule val folder = TemporaryFolder()

    private fun srt(text: String) = folder.newFile().apply { writeText(text) }

    @Test
    fun `cues keep their times and lines, and a last cue cut off by the end of the file is kept`() {
        val cues = SrtParser().parse(srt("1\n00:00:01,000 --> 00:00:02,500\nA\nB\n\n2\n00:01:00,000 --> 01:00:00,004\nC"))
            .getSubtitles().map { Triple(it.startTimeMs, it.endTimeMs, it.text) }
        // 00:01:00,000 is 60 000 ms. 01:00:00,004 is 3 600 000 + 4 = 3 600 004 ms. The lines A and
        // B of the first cue come back as "A\nB".
        assertEquals(listOf(Triple(1000L, 2500L, "A\nB"), Triple(60_000L, 3_600_004L, "C")), cues)
    }

    @Test
    fun `numbering out of sequence is refused and the last good parse stays`() {
        val parser = SrtParser().parse(srt("1\n00:00:01,000 --> 00:00:02,000\nA\n"))
        assertThrows(SubtitleParseException::class.java) {
            // Cue 3 follows cue 1 with no cue 2 between them, so the numbering is out of sequence
            // and the parse throws.
            parser.parse(srt("1\n00:00:01,000 --> 00:00:02,000\nA\n\n3\n00:00:03,000 --> 00:00:04,000\nB\n"))
        }
        // The same parser instance still returns the cues of its first, good parse.
        assertEquals(listOf("A"), parser.getSubtitles().map { it.text })
    }
}
