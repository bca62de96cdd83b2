/*
 * A callable that records a STOP playback log for the controller's current download. It does
 * nothing when no download is loaded.
 */
package com.fenlatro.torribex.ui.main

import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.PlaybackAction
import com.fenlatro.torribex.utils.sync.SyncService

class PlaybackStopAction(
    private val controller: SyncController
) : () -> Unit {

    override fun invoke() {
        // The media time is the player position as a string, so it reads "null" when there is no
        // player. isWireless is true whenever no wired headset is connected.
        controller.viewModel.currentDownload?.let { download ->
            enqueueAppLog(
                controller,
                AppLog.PlaybackLog(
                    downloadId = download.downloadId,
                    action = PlaybackAction.STOP,
                    mediaTime = SyncService.player?.currentPosition.toString(),
                    isWireless = !controller.isWiredHeadsetConnected
                )
            )
        }
    }
}
