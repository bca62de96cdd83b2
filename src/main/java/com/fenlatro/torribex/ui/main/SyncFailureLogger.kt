package com.fenlatro.torribex.ui.main

import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.SyncAction
import com.fenlatro.torribex.utils.sync.SyncService
import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected

/**
 * Logs a sync failure with the current attempt count.
 */
class SyncFailureLogger(
    private val activity: MainActivity,
) : () -> Unit {
    /**
     * This is the same FAILURE SyncLog as SyncInterruptLogger. The attempt is read from
     * SyncService when invoked, not when constructed.
     */
    override fun invoke() {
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
