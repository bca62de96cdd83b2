/*
 * At the end of an animation, swaps the mini player's seek container for the sync GIF view, using
 * the binding captured at construction.
 */
package com.fenlatro.torribex.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.databinding.MainActivityBinding
import app.util.hide
import app.util.makeVisible

class MiniPlayerLayoutListener(private val binding: MainActivityBinding) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        binding.miniPlayerLayout.seekPlayerContainer.hide()
        binding.miniPlayerLayout.syncGifView.makeVisible()
    }
}
