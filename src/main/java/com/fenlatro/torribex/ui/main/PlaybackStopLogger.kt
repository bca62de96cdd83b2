package com.fenlatro.torribex.ui.main

import android.content.Context
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.PlaybackAction
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.utils.sync.SyncService
import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected

/**
 * Logs a playback STOP for the download (main screen's mini player or the sync screen).
 */
class PlaybackStopLogger(
    private val context: Context,
    private val entity: DownloadEntity,
) : () -> Unit {
    /**
     * Reads the shared player at call time. With no sync player the nullable position
     * stringifies, so the logged value is the text "null", not the "0" the start log uses.
     */
    override fun invoke() {
        enqueueAppLog(
            context,
            AppLog.PlaybackLog(
                downloadId = entity.downloadId,
                action = PlaybackAction.STOP,
                mediaTime = SyncService.player?.currentPosition.toString(),
                isWireless = context.isWiredHeadsetConnected.not(),
            ),
        )
    }
}
