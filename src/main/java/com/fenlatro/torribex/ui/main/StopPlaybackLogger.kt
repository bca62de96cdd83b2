/*
 * Enqueues a STOP playback log for the activity's current download, stamped with the sync player's
 * position and whether no wired headset is connected.
 */
package com.fenlatro.torribex.ui.main

import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.PlaybackAction
import com.fenlatro.torribex.utils.sync.SyncService

internal class StopPlaybackLogger(
    private val activity: MainActivity
) : Function0<Unit> {
    override fun invoke() {
        // With no player, the position is null and its toString() yields the text "null"; a player
        // at 45000 gives "45000".
        val syncSession = SyncService.player
        enqueueAppLog(
            activity,
            AppLog.PlaybackLog(
                downloadId = activity.downloadEntity.downloadId,
                action = PlaybackAction.STOP,
                mediaTime = syncSession?.currentPosition.toString(),
                isWireless = !activity.isWiredHeadsetConnected
            )
        )
    }
}
