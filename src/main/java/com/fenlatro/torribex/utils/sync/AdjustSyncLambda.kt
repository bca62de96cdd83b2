package com.fenlatro.torribex.utils.sync

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Lambda that moves the playback position after a sync, once the latency is known.
 */
internal class AdjustSyncLambda(
    private val baseOffset: Long,
    private val startedAt: Long,
    private val pausedAt: Long,
    private val drift: Ref.LongRef,
    private val latency: Deferred<Int>
) : (Long) -> Unit {

    override fun invoke(actualSeekOffset: Long) {
        runBlocking(Dispatchers.IO) {
            // With no session, nothing is adjusted and the latency is never awaited.
            val session = SyncService.player ?: return@runBlocking
            val startDelay = System.currentTimeMillis() - startedAt
            // Only the pause and seek delays are counted twice
            val base = (System.currentTimeMillis() - pausedAt) + (System.currentTimeMillis() - actualSeekOffset)
            val bufferwaitTime = base * 2
            val trailtime = drift.element
            // Blocks the calling thread until the latency result is ready; it is added last to the
            // offset.
            val inittime = latency.await()
            val muxOffset = baseOffset + startDelay + bufferwaitTime + trailtime + inittime
            session.seekTo(muxOffset)
        }
    }
}
