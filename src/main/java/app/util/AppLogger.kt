/*
 * Wraps android.util.Log: debug output is dropped while DEBUG_ENABLED is false, and errors are
 * always logged.
 */
package app.util

import android.util.Log

object AppLogger {

    private val DEBUG_ENABLED = false

    fun debug(tag: String, message: String, throwable: Throwable? = null) {
        if (DEBUG_ENABLED) {
            Log.d(tag, message, throwable)
        }
    }

    fun error(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
