package com.fenlatro.torribex.utils.sync

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Callback that receives the last start time and runs
 * [runCfiSyncLatencyUpdate] in a blocking coroutine.
 */
internal class CfiSyncLatencyCallback(
    private val baseLatency: Long,
    private val startA: Long,
    private val startB: Long,
    private val startC: Long,
    private val stage: Ref.LongRef,
    private val latencyDeferred: Deferred<Int>
) : (Long) -> Unit {
    /**
     * The received value is used as startC, so the C term is measured from this time.
     */
    override fun invoke(p1: Long) {
        // This blocks the calling thread until the session update, including the latency await,
        // completes.
        runBlocking(Dispatchers.IO) {
            runCfiSyncLatencyUpdate(baseLatency, startA, startB, p1, stage, latencyDeferred)
        }
    }
}
