package com.fenlatro.torribex.utils.sync

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred

/**
 * Internal helper that adjusts the seek-to offset with the measured latency and
 * reports it to the current session. Used by [CfiSyncLatencyCallback].
 */
internal suspend fun runCfiSyncLatencyUpdate(
    baseLatency: Long,
    startA: Long,
    startB: Long,
    startC: Long,
    stage: Ref.LongRef,
    latencyDeferred: Deferred<Int>,
) {
    // With no current session, this returns before awaiting latencyDeferred, so nothing is
    // reported.
    val session = SyncService.player ?: return
    // B and C elapsed times count double. For example, base 100, A 50, B 20, C 10 and stage 5 give
    // 100+50+(20+10)*2+5 = 215.
    val value = baseLatency + (System.currentTimeMillis() - startA) +
            (System.currentTimeMillis() - startB + (System.currentTimeMillis() - startC)) * 2 +
            stage.element
    session.seekTo(value + latencyDeferred.await().toLong())
}
