package com.fenlatro.torribex.ui.main

import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.PlaybackAction
import com.fenlatro.torribex.utils.sync.SyncService
import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected

class PlaybackStopLogger(
    private val activity: MainActivity,
) : () -> Unit {
    /**
     * With no sync player the nullable position stringifies, so the logged value is the text
     * "null", not a number.
     */
    override fun invoke() {
        enqueueAppLog(
            context = activity,
            data = AppLog.PlaybackLog(
                downloadId = activity.downloadEntity.downloadId,
                action = PlaybackAction.STOP,
                value = SyncService.syncPlayer()?.positionMs().toString(),
                isSpeaker = activity.isWiredHeadsetConnected().not(),
            ),
        )
    }
}
