/*
 * Sync status values, each tied to a wire string; fromString maps a string back to its constant.
 */
package com.fenlatro.torribex.data.model

enum class SyncAction (val action: String) {
    SUCCESS("success"),
    FAILURE("failure"),
    CANCEL("cancel"),
    START("start"),
    NO_ACTION("not-determined");

    companion object {
        /**
         * Scans the constants in declaration order and needs an exact, case-sensitive match, so
         * "start" gives START, while "Start" or an unknown string gives null.
         */
        fun fromString(action: String): SyncAction? {
            values().forEach {
                if (it.action == action) {
                    return it
                }
            }
            return null
        }
    }
}
