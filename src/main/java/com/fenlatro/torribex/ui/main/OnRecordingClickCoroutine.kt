/*
 * Starts SendRecordingLogAction for the activity through runInBackground when run is called.
 */
package com.fenlatro.torribex.ui.main

import app.util.runInBackground

internal class OnRecordingClickCoroutine(private val activity: MainActivity) {
    fun run() {
        runInBackground(SendRecordingLogAction(activity))
    }
}
