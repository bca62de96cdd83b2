/*
 * ViewPager that sizes its height to its tallest child and lets callers set how long a page scroll
 * takes. At construction it places a DurationScroller into ViewPager's private mScroller field by
 * reflection. That scroller makes every scroll last its own stored duration, which is 500 ms
 * unless setScrollDuration changes it.
 */
package com.fenlatro.torribex.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

class LazyViewPager : ViewPager {
    constructor(context: Context?) : super(context!!) {
        replaceScroller()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context!!,
        attrs
    ) {
        replaceScroller()
    }

    // Swaps ViewPager's private scroller for one whose duration can be set
    private fun replaceScroller() {
        try {
            // If the field lookup fails, the exception is dropped, ViewPager keeps its own
            // scroller and scroller stays null, so setScrollDuration then throws
            // NullPointerException.
            val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            scroller = DurationScroller(context, DecelerateInterpolator())
            scrollerField.set(this, scroller)
        } catch (e: Exception) {
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Use the height of the tallest child as the pager's exact height
        var max = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Each child is measured with an unspecified height to get its natural height.
            // Children of 300 and 420 px make the pager exactly 420 px tall.
            child.measure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            val measuredHeight = child.measuredHeight
            if (measuredHeight > max) {
                max = measuredHeight
            }
        }


        // With no children, or only children of zero height, the parent's own height spec is used.
        super.onMeasure(
            widthMeasureSpec,
            if (max != 0) MeasureSpec.makeMeasureSpec(
                max,
                MeasureSpec.EXACTLY
            ) else heightMeasureSpec
        )
    }

    private var scroller: DurationScroller? = null

    /**
     * Sets the duration, in milliseconds, used for every page scroll.
     */
    fun setScrollDuration(duration: Int) {
        scroller!!.setDuration(duration)
    }

    /**
     * a scroller based on the scroller tool class
     */
    private inner class DurationScroller(context: Context, interpolator: Interpolator) :
        Scroller(context, interpolator) {
            private var duration = 500

        fun setDuration(duration1: Int) {
            duration = duration1
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // Both overloads ignore the duration that ViewPager passes and use the stored one, so
            // every animated page change takes the same time.
            super.startScroll(startX, startY, dx, dy, this.duration)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, duration)
        }
    }
}
