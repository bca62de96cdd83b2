/*
 * Reports a successful sync, then, when a player exists, queues follow-up events and a forced
 * refresh to run after its seek.
 */
package com.fenlatro.torribex.utils.sync

import unnamed.PlayerSeekHelper

/**
 * Post-sync actions: dispatch latency, then run the follow-up steps on the session.
 */
internal suspend fun postSyncActionsCoroutine(
    service: SyncService,
    latency: Int,
    message: String
) {
    SyncEventDispatcher.dispatchSyncSuccessful(SyncService.player, latency, message)
    // The success event is sent even with no player; only the follow-up steps need one.
    val session = SyncService.player ?: return
    PlayerSeekHelper.afterSeek(session) {
        SyncEventDispatcher.dispatchHeadphoneUnplugged()
        val downloadId = SyncService.downloadId!!
        SyncEventDispatcher.dispatchSyncMessage(downloadId)
        service.refreshSync(force = true)
    }
}
