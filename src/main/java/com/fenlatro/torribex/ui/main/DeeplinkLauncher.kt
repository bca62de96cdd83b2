/*
 * Waits 700 ms, then asks the main activity to start an ACTION_VIEW intent whose URI is parsed
 * from the deeplink string, so the system picks a handler.
 */
package com.fenlatro.torribex.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import kotlinx.coroutines.delay

/**
 * Launches a deeplink after a short delay.
 */
class DeeplinkLauncher(
    private val deeplink: String,
    private val activity: MainActivity,
) {
    suspend fun launch() {
        // A suspending delay, so if the caller's coroutine is cancelled first, no intent is
        // started.
        delay(700)
        Bundle().apply {
            putString("deeplink", deeplink)
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
        activity.startActivity(intent)
    }
}
