/*
 * A function object that, when invoked, enqueues a STOP playback log for the activity's current
 * download, so it can be passed where a no-argument callback is expected.
 */
package com.fenlatro.torribex.ui.main

import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.PlaybackAction
import com.fenlatro.torribex.utils.sync.SyncService
import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected

class PlaybackStopTracker(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        // Read at call time, not at construction. With no sync player the logged text is "null".
        val mediaTime = SyncService.player?.currentPosition.toString()
        enqueueAppLog(
            activity,
                            AppLog.PlaybackLog(
                    downloadId = activity.downloadEntity.downloadId,
                    action = PlaybackAction.STOP,
                    mediaTime = mediaTime,
                    isWireless = activity.isWiredHeadsetConnected.not(),
                ),
        )
    }
}
