package com.fenlatro.torribex.utils.sync

/**
 * Post-sync adjustment coroutine: dispatches the latency for the current session.
 */
internal suspend fun postSyncAdjustmentCoroutine(
   latency: Int,
   message: String
  ) {
    // The session is passed as read, possibly null; nothing else happens.
    SyncEventDispatcher.dispatchSyncSuccessful(SyncService.player, latency, message)
}
