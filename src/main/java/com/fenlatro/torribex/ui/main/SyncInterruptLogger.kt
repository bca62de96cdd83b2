package com.fenlatro.torribex.ui.main

import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.SyncAction
import com.fenlatro.torribex.utils.sync.SyncService

/**
 * Logs a SyncLog failure event when sync is interrupted.
 */
class SyncInterruptLogger(
    private val activity: MainActivity,
) {
    /**
     * Attempt is read from SyncService at call time, not stored here; isSpeaker is simply the
     * negation of the wired headset check.
     */
    fun log() {
        enqueueAppLog(
            context = activity,
            data = AppLog.SyncLog(
                downloadId = activity.downloadEntity.downloadId,
                action = SyncAction.FAILURE,
                attempt = SyncService.currentAttempt(),
                isSpeaker = activity.isWiredHeadsetConnected().not(),
            ),
        )
    }
}
