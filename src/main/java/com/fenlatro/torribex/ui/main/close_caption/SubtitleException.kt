package com.fenlatro.torribex.ui.main.close_caption

/**
 * An unchecked exception whose only payload is a message string.
 */
class SubtitleException(
    override val message: String
): RuntimeException()
