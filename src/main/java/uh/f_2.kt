@file:JvmName("f_2")

package uh

import th.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Same as d.
 */
fun <T> a(collector: FlowCollector<T>, context: CoroutineContext): FlowCollector<T> = d(collector, context)

// Runs block with value in the given context without dispatching, restoring the thread context afterwards
suspend fun <T, V> b(
    context: CoroutineContext,
    value: V,
    countOrElement: Any = vh.b(context),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { continuation ->
    val oldValue = vh.c(context, countOrElement)
    try {
        // If block suspends, this returns at once, and the finally still restores the thread
        // context before this thread moves on.
        block.startCoroutineUninterceptedOrReturn(value, w_2(continuation, context))
    } finally {
        // Runs even when block throws, so the earlier thread context is always restored.
        vh.a(context, oldValue)
    }
}

// Collectors of type v_2 and q_2 are returned as they are, all others get wrapped with the context
private fun <T> d(collector: FlowCollector<T>, context: CoroutineContext): FlowCollector<T> = when (collector) {
    is v_2, is q_2 -> collector
    else -> y(collector, context)
}
