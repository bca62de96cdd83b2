package com.fenlatro.torribex.ui.main

import com.google.android.exoplayer2.ExoPlayer

import app.util.AppUtils

import kotlinx.coroutines.flow.FlowCollector

class ProgressCollector(
    private val playback: ExoPlayer?,
    private val controller: SyncController
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        updateProgress(value)
    }

    private suspend fun updateProgress(progress: Int) {
        // The interval check runs on every emission, even with no binding, and passes the position
        // converted from milliseconds to seconds.
        playback?.let { controller.checkMovieInterval(AppUtils.millisToSeconds(it.currentPosition)) }
        controller.binding?.let { binding ->
            binding.syncWidget.progressBar.progress = progress
            // Without a playback source, only the progress bar moves; the time labels keep their
            // old text.
            playback?.let {
                binding.syncWidget.playTimeText.text = AppUtils.formatDuration(it.currentPosition)
                binding.syncWidget.remainingTimeText.text = AppUtils.formatRemaining(it.duration, it.currentPosition)
            }
        }
    }
}
