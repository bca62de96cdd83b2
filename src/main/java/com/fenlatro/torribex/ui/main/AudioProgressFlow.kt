/*
 * Emits playback progress as a whole percent every second until the collecting coroutine is
 * cancelled; a null player emits nothing but keeps looping.
 */
package com.fenlatro.torribex.ui.main

import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Int>.AudioProgressFlow(progress: ExoPlayer?) {
    while (true) {
        if (progress != null) {
            // Float division then truncation: 30000 of 120000 gives 25, and 119999 of 120000 gives
            // 99.
            val progressPer = if (progress.duration > 0) {
                (progress.currentPosition.toFloat() / progress.duration * 100).toInt()
            } else 0
            emit(progressPer)
        }
        delay(1000)
    }
}
