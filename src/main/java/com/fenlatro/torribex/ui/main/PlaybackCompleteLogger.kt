package com.fenlatro.torribex.ui.main

import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.PlaybackAction

/**
 * Logs a COMPLETE playback event with a fixed timestamp of "0".
 */
internal class PlaybackCompleteLogger(
    private val activity: MainActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.enqueueAppLog(
            AppLog.PlaybackLog(
                contentId = activity.downloadEntity.downloadId,
                action = PlaybackAction.COMPLETE,
                timeStamp = "0",
                headsetStatus = !activity.isWiredHeadsetConnected()
            )
        )
    }
}
