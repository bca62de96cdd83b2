package com.fenlatro.torribex.ui.main

import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.PlaybackAction
import com.fenlatro.torribex.utils.sync.SyncService

import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected
import app.util.runOnUiThread

class StopPlaybackCoroutine(private val controller: SyncController) {
    fun stopPlayback() {
        // The entity and session are read when the UI-thread block runs, not when stopPlayback is
        // called.
        runOnUiThread {
            controller.viewModel.currentDownload?.let { entity ->
                val session = SyncService.player
                // A null session logs the string "null".
                val position = session?.currentPosition.toString()
                enqueueAppLog(controller, AppLog.PlaybackLog(entity.downloadId, PlaybackAction.STOP, position, controller.isWiredHeadsetConnected.not()))
            }
        }
    }
}
