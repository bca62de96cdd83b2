package com.fenlatro.torribex.utils.sync

/**
 * Internal runner that suspends on [SyncService.awaitLatency].
 */
internal suspend fun runCfiSyncWait(service: SyncService) {
    // Suspends until awaitLatency returns, with no timeout of its own.
    service.awaitLatency()
}
