package com.fenlatro.torribex.utils.sync

import kotlinx.coroutines.delay

/**
 * Internal runner that waits four seconds, then returns the measured latency.
 * See [SyncService.measuredLatency].
 */
internal suspend fun probeCfiSyncLatency(service: SyncService): Int {
    // Cancelling during this fixed 4,000 ms wait skips the measurement.
    delay(4_000L)
    return service.measureLatency()
}
