/*
 * A function object that asks Android to stop the SyncService through the activity each time it is
 * invoked.
 */
package com.fenlatro.torribex.ui.main

import android.content.Intent
import com.fenlatro.torribex.utils.sync.SyncService

/**
 * Stops the sync service when notified.
 */
class SyncServiceStopper(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.stopService(Intent(activity, SyncService::class.java))
    }
}
