package com.fenlatro.torribex.ui.main.close_caption

/**
 * The unchecked exception SrtParser throws for a bad index, timestamp line or numbering.
 */
class SubtitleParseException(
    override val message: String
) : RuntimeException()
