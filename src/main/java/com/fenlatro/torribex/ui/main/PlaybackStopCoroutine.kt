/*
 * Enqueues a STOP playback log for the activity's current download. The media time comes from the
 * shared sync player, and the wireless flag is the inverse of the wired-headset check.
 */
package com.fenlatro.torribex.ui.main

import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.PlaybackAction
import com.fenlatro.torribex.utils.sync.SyncService
import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected

/**
 * Logs a playback stop event with the sync player's current position.
 */
class PlaybackStopCoroutine(
    private val activity: MainActivity,
) {
    fun log() {
        // The position is read when log() runs. With no sync player, the nullable value turns into
        // the text "null", not a number.
        val msg = SyncService.player?.currentPosition.toString()
        enqueueAppLog(
            activity,
                            AppLog.PlaybackLog(
                    downloadId = activity.downloadEntity.downloadId,
                    action = PlaybackAction.STOP,
                    mediaTime = msg,
                    isWireless = activity.isWiredHeadsetConnected.not(),
                ),
        )
    }
}
