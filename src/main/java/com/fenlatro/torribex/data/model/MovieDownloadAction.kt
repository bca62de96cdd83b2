/*
 * Names download lifecycle actions, each paired with its string, and looks an action up by that
 * string.
 */
package com.fenlatro.torribex.data.model

enum class MovieDownloadAction(val action : String) {
    START(action = "start"),
    CANCEL(action = "cancel"),
    COMPLETE(action = "complete"),
    ABORT(action = "aborted"),
    DELETE(action = "delete"),
    NO_ACTION(action = "not-determined");

    companion object {
        /**
         * Requires an exact, case-sensitive match, so "abort" returns null because ABORT uses
         * "aborted".
         */
        fun fromString(action : String) : MovieDownloadAction? {
            values().forEach {
                if(it.action == action) return it
            }
            return null
        }
    }
}
