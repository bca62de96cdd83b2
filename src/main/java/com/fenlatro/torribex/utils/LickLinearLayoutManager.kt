/*
 * Lays out items like LinearLayoutManager, but each smoothScrollToPosition call starts a new
 * LickSmoothScroller whose pace depends on screen density.
 */
package com.fenlatro.torribex.utils

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayoutManager whose smooth scrolls run at a custom speed.
 */

class LickLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) :
            super(context, orientation, reverseLayout)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Smoothly scrolls to [position] using the custom [LickSmoothScroller].
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScroller = LickSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    internal class LickSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            // Delegates to the default, which asks the layout manager which way the target
            // position lies.
            return super.computeScrollVectorForPosition(targetPosition)
        }

        /**
         * Time in milliseconds to scroll one pixel, scaled by the screen density.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // LinearSmoothScroller multiplies this by the pixel distance, so at densityDpi 480
            // each pixel takes about 0.21 ms and 1000 pixels take about 208 ms; the library
            // default uses 25 instead of 100, so scrolls here run four times slower.
            return 100f / displayMetrics.densityDpi
        }
    }

    companion object
}
