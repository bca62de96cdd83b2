package com.fenlatro.torribex.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.util.makeInvisible
import app.util.makeVisible
import app.databinding.MainActivityBinding

/**
 * Shows the seek player and hides the sync animation once the mini-player animation ends.
 */
class MiniPlayerAnimatorListener(
    private val binding: MainActivityBinding,
) : AnimatorListenerAdapter() {
    /**
     * Also runs after a cancel, because Animator calls onAnimationEnd after onAnimationCancel.
     */
    override fun onAnimationEnd(animation: Animator) {
        with(binding.miniPlayerLayout) {
            seekPlayerContainer.makeVisible()
            syncGifView.makeInvisible()
        }
    }
}
