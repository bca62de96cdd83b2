package com.fenlatro.torribex.ui.main

import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.PlaybackAction
import com.fenlatro.torribex.data.model.SyncAction
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity

import app.player.PlaybackProgressSource

import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected

class SyncSuccessLogger(
    private val controller: SyncController,
    private val entity: DownloadEntity,
    private val attempt: Int,
    private val playback: PlaybackProgressSource?
) {
    /**
     * Writes the sync success before the playback start, and the attempt number comes from the
     * caller.
     */
    fun logSuccess() {
        enqueueAppLog(controller, AppLog.SyncLog(entity.downloadId, SyncAction.SUCCESS, attempt, isWiredHeadsetConnected(controller).not()))
        // With no playback source or no position, the start position is logged as "0".
        val position = playback?.position?.toString() ?: "0"
        enqueueAppLog(controller, AppLog.PlaybackLog(entity.downloadId, PlaybackAction.START, position, isWiredHeadsetConnected(controller).not()))
    }
}
