package com.fenlatro.torribex.ui.main

import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.SyncAction

/**
 * Logs a sync START event with a fixed start time of 0.
 */
internal class SyncStartLogger(
    private val activity: MainActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.enqueueAppLog(
            AppLog.SyncLog(
                contentId = activity.downloadEntity.downloadId,
                action = SyncAction.START,
                startTime = 0,
                headsetStatus = !activity.isWiredHeadsetConnected()
            )
        )
    }
}
