/*
 * Maps download actions to and from their string codes.
 */
package com.fenlatro.torribex.data.model

enum class DownloadAction(val action:String) {
    START("start"),
    CANCEL("cancel"),
    COMPLETE("complete"),
    ABORT("aborted"),
    DELETE("delete"),
    NO_ACTION("not-determined"),

    ;

    companion object{
        /**
         * Exact, case-sensitive match; unknown strings such as "abort" give null, not NO_ACTION.
         */
        fun fromString(action: String): DownloadAction? {
            return values().find { it.action == action }
        }
    }
}
