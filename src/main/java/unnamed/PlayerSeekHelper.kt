/*
 * Suspends until the player reports a position jump caused by a seek, then runs the block in the
 * calling coroutine.
 */
package unnamed

import com.google.android.exoplayer2.Player
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Waits for the player's next seek to be applied, then runs the block.
 */
object PlayerSeekHelper {

    suspend fun afterSeek(player: Player, block: suspend () -> Unit) {
        suspendCancellableCoroutine { continuation ->
            val listener = object : Player.Listener {
                override fun onPositionDiscontinuity(
                    oldPosition: Player.PositionInfo,
                    newPosition: Player.PositionInfo,
                    reason: Int
                ) {
                    // Other kinds of discontinuity are ignored and the wait goes on.
                    if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                        // The listener removes itself before resuming, so it acts only once.
                        player.removeListener(this)
                        continuation.resume(Unit)
                    }
                }
            }
            player.addListener(listener)
            // On cancellation the listener is removed and block never runs; only seeks reported
            // after the listener is added count, so the seek must be issued after this call begins
            // waiting.
            continuation.invokeOnCancellation { player.removeListener(listener) }
        }
        block()
    }
}
