/*
 * Makes the bottom navigation visible once its animation ends; a null binding or bottom nav makes
 * this a no-op.
 */
package com.fenlatro.torribex.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.util.makeVisible

class ShowBottomNavAdapter(private val activity: MainActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        activity.binding?.bottomNav?.makeVisible()
    }
}
