package com.fenlatro.torribex.ui.main

import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.PlaybackAction
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.utils.sync.SyncService

import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected

class PlaybackStopLogger(
    private val controller: SyncController,
    private val entity: DownloadEntity
) {
    fun logStop() {
        // Reads the shared session at call time, not when this logger was built.
        val session = SyncService.playbackSession
        // With no session, this logs the string "null", not the "0" that the start log uses.
        val position = session?.position.toString()
        enqueueAppLog(controller, AppLog.PlaybackLog(entity.downloadId, PlaybackAction.STOP, position, isWiredHeadsetConnected(controller).not()))
    }
}
