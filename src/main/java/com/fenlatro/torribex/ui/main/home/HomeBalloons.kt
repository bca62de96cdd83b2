/*
 * Builds the home screen's tip balloons through one private builder, so both share one look: a top
 * arrow, padding and corner radius of 8, dismissal on a tap outside, and a tie to the given
 * lifecycle owner.
 */
package com.fenlatro.torribex.ui.main.home

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon

/**
 * The home screen's one-time spotlight tips: one on the location button, one on the first movie.
 */
private fun spotlight(context: Context, lifecycle: LifecycleOwner?, text: String): Balloon =
    Balloon.Builder(context)
        .setText(text)
        .setArrowOrientation(ArrowOrientation.TOP)
        .setPadding(8)
        .setCornerRadius(8f)
        .setDismissWhenTouchOutside(true)
        .setLifecycleOwner(lifecycle)
        .build()

class FeaturedBalloonFactory : Balloon.Factory() {
    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon =
        spotlight(context, lifecycle, "Change your location to see nearby showtimes")
}

class LocationBalloonFactory : Balloon.Factory() {
    /**
     * Only the text differs between the two factories; changing the look means editing spotlight.
     */
    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon =
        spotlight(context, lifecycle, "Tap a movie to see its showtimes and soundtracks")
}
