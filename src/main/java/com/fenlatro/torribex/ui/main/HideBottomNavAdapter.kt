/*
 * Hides the bottom navigation once its animation ends; does nothing when the activity has no
 * binding or no bottom nav.
 */
package com.fenlatro.torribex.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.util.hide

class HideBottomNavAdapter(private val activity: MainActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        activity.binding?.bottomNav?.hide()
    }
}
