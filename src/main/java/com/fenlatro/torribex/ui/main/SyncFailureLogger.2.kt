package com.fenlatro.torribex.ui.main

import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.SyncAction
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.utils.sync.SyncService

import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected

class SyncFailureLogger(
    private val controller: SyncController,
    private val entity: DownloadEntity
) {
    fun logFailure() {
        // The attempt number comes from the shared SyncService counter, not from the caller as in
        // the success log.
        enqueueAppLog(controller, AppLog.SyncLog(entity.downloadId, SyncAction.FAILURE, SyncService.attemptCount, isWiredHeadsetConnected(controller).not()))
    }
}
