/*
 * Serves as a no-argument callback that enqueues a playback-complete log for the given download.
 * isWireless is the negation of the wired headset check, taken when the callback runs rather than
 * when it is built.
 */
package com.fenlatro.torribex.ui.main

import android.content.Context
import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.PlaybackAction
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity

/**
 * Logs a COMPLETE playback event with a fixed timestamp of "0". Without a download, nothing is
 * logged.
 */
internal class PlaybackCompleteLogger(
    private val context: Context,
    private val entity: DownloadEntity?,
) : Function0<Unit> {
    /**
     * Each invocation enqueues another entry; repeated calls are not filtered out.
     */
    override fun invoke() {
        val downloadEntity = entity ?: return
        enqueueAppLog(
            context,
            AppLog.PlaybackLog(
                downloadId = downloadEntity.downloadId,
                action = PlaybackAction.COMPLETE,
                mediaTime = "0",
                isWireless = !context.isWiredHeadsetConnected
            )
        )
    }
}
