package com.fenlatro.torribex.ui.main

import android.content.Context
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.SyncAction
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.utils.sync.SyncService
import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected

/**
 * Logs a sync failure with the current attempt count.
 */
class SyncFailureLogger(
    private val context: Context,
    private val entity: DownloadEntity,
) : () -> Unit {
    /**
     * This is the same FAILURE SyncLog as SyncInterruptLogger. The attempt comes from the shared
     * SyncService counter when invoked, not from the caller as in the success log.
     */
    override fun invoke() {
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
