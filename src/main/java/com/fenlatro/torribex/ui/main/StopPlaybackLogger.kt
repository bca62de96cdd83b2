package com.fenlatro.torribex.ui.main

import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.PlaybackAction
import com.fenlatro.torribex.utils.sync.SyncService

/**
 * Logs a STOP playback event for the current download, with the sync session's position as the
 * timestamp.
 */
internal class StopPlaybackLogger(
    private val activity: MainActivity
) : Function0<Unit> {
    override fun invoke() {
        val syncSession = SyncService.currentSession()
        activity.enqueueAppLog(
            AppLog.PlaybackLog(
                contentId = activity.downloadEntity.downloadId,
                action = PlaybackAction.STOP,
                timeStamp = syncSession?.position.toString(),
                headsetStatus = !activity.isWiredHeadsetConnected()
            )
        )
    }
}
