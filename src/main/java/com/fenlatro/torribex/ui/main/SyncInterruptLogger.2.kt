package com.fenlatro.torribex.ui.main

import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.SyncAction
import com.fenlatro.torribex.utils.sync.SyncService

import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected

class SyncInterruptLogger(private val controller: SyncController) {
    /**
     * Logs a sync failure for the view model's current entity, and logs nothing when there is
     * none.
     */
    fun logInterrupt() {
        controller.viewModel.currentEntity?.let { entity ->
            enqueueAppLog(controller, AppLog.SyncLog(entity.downloadId, SyncAction.FAILURE, SyncService.attemptCount, isWiredHeadsetConnected(controller).not()))
        }
    }
}
