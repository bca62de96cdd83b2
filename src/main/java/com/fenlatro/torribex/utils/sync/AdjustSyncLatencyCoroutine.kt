package com.fenlatro.torribex.utils.sync

import kotlinx.coroutines.delay

/**
 * Latency measurement, taken after a four-second delay.
 */
internal suspend fun adjustSyncLatencyCoroutine(
    service: SyncService,
): Int {
    // Suspends rather than blocks; cancellation during the delay skips the measurement.
    delay(4000)
    return service.measureLatency()
}
