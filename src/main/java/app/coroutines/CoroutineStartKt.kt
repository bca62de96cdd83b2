@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverFromStackFrame
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs this block at once in the caller's thread, under the thread context of `completion`,
 * and resumes `completion` with its result unless the block suspends.
 */
internal fun <T> (suspend () -> T).startCoroutine(completion: Continuation<T>) {
    // The probe may return a wrapper around `completion`. Every later resume goes through
    // `actualCompletion`, never `completion`.
    probeCoroutineCreated(completion).let { actualCompletion ->
        val result: Any? =
            try {
                val context = completion.context
                // The coroutine's thread-context elements are set on the caller's thread only
                // while the block runs here. The finally block restores the old values even when
                // the block throws.
                val oldValue = updateThreadContext(context, null)
                try {
                    // The block runs without a dispatcher, in this thread, up to its first
                    // suspension or its end.
                    startCoroutineUninterceptedOrReturn(actualCompletion)
                } finally {
                    restoreThreadContext(context, oldValue)
                }
            } catch (e: Throwable) {
                // A throw from the block goes to `completion` as a failure, not to the caller. The
                // return keeps `completion` from also being resumed with success.
                actualCompletion.resumeWith(Result.failure(e))
                return
            }
        // A suspended block resumes `completion` itself later. Resuming here too would complete it
        // twice.
        if (result === COROUTINE_SUSPENDED) return
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Same as above, for a block that takes `receiver` as its receiver.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutine(receiver: R, completion: Continuation<T>) {
    probeCoroutineCreated(completion).let { actualCompletion ->
        val result: Any? =
            try {
                val context = completion.context
                val oldValue = updateThreadContext(context, null)
                try {
                    startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
                } finally {
                    restoreThreadContext(context, oldValue)
                }
            } catch (e: Throwable) {
                actualCompletion.resumeWith(Result.failure(e))
                return
            }
        if (result === COROUTINE_SUSPENDED) return
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Runs `block` with `receiver` inside this scope coroutine and completes the scope with its result.
 * Returns [COROUTINE_SUSPENDED] while the block or the scope's children are still running,
 * and throws the failure if the scope completed exceptionally.
 */
internal fun <T, R> ScopeCoroutine<in T>.invokeAndSend(receiver: R, block: suspend R.() -> T): Any? {
    val result: Any? =
        try {
            // The scope coroutine is the block's continuation, so if the block suspends, its later
            // result completes the scope.
            block.startCoroutineUninterceptedOrReturn(receiver, this)
        } catch (e: Throwable) {
            // Wrapping the throw lets a failure take the same completion path as a value.
            CompletedExceptionally(e)
        }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // Children are still running. The scope resumes `uCont` once they finish.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val exception = state.cause
        val continuation = uCont
        // The exception is rebuilt against the caller's frame only when stack-trace recovery is on
        // and `uCont` is a stack frame. Otherwise the cause is thrown as is.
        throw if (RECOVER_STACK_TRACES && continuation is CoroutineStackFrame) {
            recoverFromStackFrame(exception, continuation)
        } else {
            exception
        }
    }
    return state.unboxState()
}
