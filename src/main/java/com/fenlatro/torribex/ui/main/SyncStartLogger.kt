package com.fenlatro.torribex.ui.main

import android.content.Context
import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.SyncAction
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity

/**
 * Logs a sync START event with a fixed attempt count of 0. Without a download, nothing is
 * logged.
 */
internal class SyncStartLogger(
    private val context: Context,
    private val entity: DownloadEntity?,
) : Function0<Unit> {
    override fun invoke() {
        val downloadEntity = entity ?: return
        enqueueAppLog(
            context,
            AppLog.SyncLog(
                downloadId = downloadEntity.downloadId,
                action = SyncAction.START,
                attempts = 0,
                isWireless = !context.isWiredHeadsetConnected
            )
        )
    }
}
