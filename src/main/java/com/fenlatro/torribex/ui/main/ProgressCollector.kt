package com.fenlatro.torribex.ui.main

import app.player.PlaybackProgressSource

import app.util.AppUtils

import kotlinx.coroutines.flow.FlowCollector

class ProgressCollector(
    private val playback: PlaybackProgressSource?,
    private val controller: SyncController
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        updateProgress(value)
    }

    private suspend fun updateProgress(progress: Int) {
        // The interval check runs on every emission, even with no binding, and passes the position
        // converted from milliseconds to seconds.
        playback?.let { controller.onMovieIntervalReached(AppUtils.millisToSeconds(it.position)) }
        controller.binding?.let { binding ->
            binding.syncWidget.progressBar.progress = progress
            // Without a playback source, only the progress bar moves; the time labels keep their
            // old text.
            playback?.let {
                binding.syncWidget.timeText.text = AppUtils.formatDuration(it.position)
                binding.syncWidget.remainingText.text = AppUtils.formatRemaining(it.duration, it.position)
            }
        }
    }
}
