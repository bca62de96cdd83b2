package com.fenlatro.torribex.ui.main

import android.content.Context
import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.SyncAction
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.utils.sync.SyncService

/**
 * Logs a SyncLog failure event when sync is interrupted.
 */
class SyncInterruptLogger(
    private val context: Context,
    private val entity: DownloadEntity?,
) {
    /**
     * Attempt is read from SyncService at call time, not stored here; isWireless is simply the
     * negation of the wired headset check. Logs nothing without a download.
     */
    fun log() {
        val entity = entity ?: return
        enqueueAppLog(
            context,
            AppLog.SyncLog(
                downloadId = entity.downloadId,
                action = SyncAction.FAILURE,
                attempts = SyncService.attemptCount,
                isWireless = context.isWiredHeadsetConnected.not(),
            ),
        )
    }
}
