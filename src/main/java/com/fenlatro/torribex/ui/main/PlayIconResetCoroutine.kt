package com.fenlatro.torribex.ui.main

import androidx.core.content.ContextCompat

import com.fenlatro.torribex.R

import app.databinding.SyncControllerBinding

class PlayIconResetCoroutine(
    private val controller: SyncController,
    private val binding: SyncControllerBinding
) {
    fun resetPlayIcon() {
        controller.stopSync(skipLoading = false, pause = false)
        // The icon and its accessibility label are reset together after stopping, so both show
        // play.
        binding.syncWidget.playIcon.setImageDrawable(
            ContextCompat.getDrawable(controller, R.drawable.ic_play_arrow)
        )
        binding.syncWidget.playIcon.contentDescription =
            controller.getString(R.string.acc_play_movie_btn_syncView)
    }
}
