/*
 * Receives progress values from a flow. For each value, the player's position in seconds goes to
 * the activity's interval check, and the value itself goes to the mini-player progress bar. The
 * elapsed and remaining time labels are then refreshed from the same player.
 */
package com.fenlatro.torribex.ui.main

import kotlinx.coroutines.flow.FlowCollector
import app.util.AppUtils
import com.google.android.exoplayer2.ExoPlayer

/**
 * Updates the mini-player progress and time labels from playback progress.
 */
class DownloadProgressCollector(
    private val source: ExoPlayer?,
    private val activity: MainActivity,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        updateProgress(value)
    }

    /**
     * The also block runs even with no player. In that case the interval check is skipped, the bar
     * still updates and the time labels are left as they were.
     */
    private suspend fun updateProgress(progress: Int) = source?.let {
        activity.handleIntervalCheck(AppUtils.millisToSeconds(it.currentPosition))
    }.also {
        activity.binding?.apply {
            miniPlayerLayout.progressBar.progress = progress
            source?.let { src ->
                miniPlayerLayout.trackPlayTime.text = AppUtils.formatDuration(src.currentPosition)
                miniPlayerLayout.trackPlayRemainingTime.text = AppUtils.formatRemaining(src.duration, src.currentPosition)
            }
        }
    }
}
