package com.fenlatro.torribex.ui.main

import androidx.core.content.ContextCompat

import com.fenlatro.torribex.R

import app.databinding.SyncControllerBinding

class PlayIconResetCoroutine(
    private val controller: SyncController,
    private val binding: SyncControllerBinding
) {
    fun resetPlayIcon() {
        controller.stopSync(false, false)
        // The icon and its accessibility label are reset together after stopping, so both show
        // play.
        binding.syncWidget.playPauseButton.setImageDrawable(
            ContextCompat.getDrawable(controller, R.drawable.ic_play_arrow)
        )
        binding.syncWidget.playPauseButton.contentDescription =
            controller.getString(R.string.acc_play_movie_btn_syncView)
    }
}
