/*
 * ListView for use inside a scrolling parent such as a bottom sheet. It intercepts every touch
 * stream for itself, and unless its first item sits flush at the top it asks its parents not to
 * intercept.
 */
package com.fenlatro.torribex.ui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.AbsListView
import android.widget.ListView

class BottomSheetListView(context: Context?, attrs: AttributeSet?) : ListView(
    context, attrs
) {
    /**
     * Returns false for an empty list or when item 0 is visible with top 0, and true otherwise;
     * atBottom is only evaluated when atTop is already false.
     */
    private fun isAtTopOrBottom(listView: AbsListView?): Boolean {
        if (listView != null && listView.childCount > 0) {
            val atTop = listView.firstVisiblePosition == 0 && listView.getChildAt(0).top == 0
            val atBottom =
                !atTop && listView.lastVisiblePosition == listView.childCount
            return !atTop || atBottom
        }
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (isAtTopOrBottom(this as AbsListView)) {
            this.parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(ev)
    }

}
