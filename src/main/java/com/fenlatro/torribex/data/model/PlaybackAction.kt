/*
 * Playback events, each paired with a string, with a reverse lookup from that string.
 */
package com.fenlatro.torribex.data.model

enum class PlaybackAction(val action: String) {
    COMPLETE("complete"),
    START("start"),
    STOP("stop"),
    NO_ACTION("not-determined");

    companion object {
        /**
         * Exact, case-sensitive match; "Stop" or unknown text returns null, not NO_ACTION.
         */
        fun fromString(action: String): PlaybackAction? {
            for (playbackAction in values()) {
                if (playbackAction.action == action) return playbackAction
            }
            return null
        }
    }
}
