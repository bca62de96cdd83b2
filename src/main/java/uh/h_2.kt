/*
 * Wraps an upstream flow with a context, capacity and overflow policy held by g_2, and collects by
 * handing the collector straight to that upstream.
 */
package uh

import sh.BufferOverflow
import th.Flow
import th.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class h_2<T>(
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : g_2<T, T>(flow, context, capacity, onBufferOverflow) {
    /**
     * Builds a new h_2 over the same upstream instead of changing this one.
     */
    override fun j(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): e_2<T> =
        h_2(t, context, capacity, onBufferOverflow)

    override fun k(): Flow<T> = t

    override suspend fun r(collector: FlowCollector<T>) {
        t.collect(collector)
    }
}
