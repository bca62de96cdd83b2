/*
 * When invoked, enqueues two logs for the download, in order. The first is a SUCCESS sync log
 * carrying the attempt count given at construction. The second is a START playback log carrying
 * the given player's position.
 */
package com.fenlatro.torribex.ui.main

import android.content.Context
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.PlaybackAction
import com.fenlatro.torribex.data.model.SyncAction
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected
import com.google.android.exoplayer2.ExoPlayer

/**
 * Logs success for sync and playback start events.
 */
class SyncSuccessLogger(
    private val context: Context,
    private val entity: DownloadEntity,
    private val attempt: Int,
    private val playback: ExoPlayer?,
) : () -> Unit {
    override fun invoke() {
        // Each log reads the wired-headset state on its own, so the two isWireless values can
        // differ if it changes between the calls.
        enqueueAppLog(
            context,
            AppLog.SyncLog(
                downloadId = entity.downloadId,
                action = SyncAction.SUCCESS,
                attempts = attempt,
                isWireless = context.isWiredHeadsetConnected.not(),
            ),
        )
        // The media time is the player's position in milliseconds as text. For example, 12 s in
        // gives "12000", and with no player it falls back to "0".
        enqueueAppLog(
            context,
            AppLog.PlaybackLog(
                downloadId = entity.downloadId,
                action = PlaybackAction.START,
                mediaTime = playback?.currentPosition?.toString() ?: "0",
                isWireless = context.isWiredHeadsetConnected.not(),
            ),
        )
    }
}
