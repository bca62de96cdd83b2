/*
 * NestedScrollView whose scrolling can be switched off. While scrollEnabled is false, both
 * intercept and touch handling return false, so touches are neither taken from children nor
 * consumed. Each constructor throws if the context is null.
 */
package com.fenlatro.torribex.ui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class ModifiedNestedScrollView : NestedScrollView {

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle
    )

    private var scrollEnabled = true

    public override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning false leaves the gesture with the child views.
        return if (scrollEnabled) super.onInterceptTouchEvent(ev) else false

    }

    @SuppressLint("ClickableViewAccessibility")
    public override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (scrollEnabled) super.onTouchEvent(ev) else false
    }
}
