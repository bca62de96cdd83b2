package com.fenlatro.torribex.ui.main

import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.PlaybackAction
import com.fenlatro.torribex.data.model.SyncAction
import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected
import player.PlaybackProgressSource

/**
 * Logs success for sync and playback start events.
 */
class SyncSuccessLogger(
    private val activity: MainActivity,
    private val attempt: Int,
    private val playback: PlaybackProgressSource?,
) : () -> Unit {
    /**
     * Each call enqueues two events: sync success first, then playback start. The attempt is the
     * constructor value, not SyncService's.
     */
    override fun invoke() {
        enqueueAppLog(
            context = activity,
            data = AppLog.SyncLog(
                downloadId = activity.downloadEntity.downloadId,
                action = SyncAction.SUCCESS,
                attempt = attempt,
                isSpeaker = activity.isWiredHeadsetConnected().not(),
            ),
        )
        // The start position falls back to "0" when there is no playback source, unlike the STOP
        // logs, which write "null".
        enqueueAppLog(
            context = activity,
            data = AppLog.PlaybackLog(
                downloadId = activity.downloadEntity.downloadId,
                action = PlaybackAction.START,
                value = playback?.positionMs()?.toString() ?: "0",
                isSpeaker = activity.isWiredHeadsetConnected().not(),
            ),
        )
    }
}
