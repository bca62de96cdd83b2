/*
 * Arranges child views in rows. onMeasure measures each visible child and starts a new row when
 * the next child would pass the padded width, adding the row heights up into its own height.
 * onLayout repeats the same wrapping with the measured sizes to place each child. Both passes must
 * keep identical wrapping rules, or children land outside the measured height. GONE children take
 * no space in either pass.
 */
package com.fenlatro.torribex.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Holds a theater's showtime buttons, laid out left to right and wrapped onto new rows.
 */
class ShowTimeFlowButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // The x > 0 test means a child wider than the row starts a row of its own, instead of
            // leaving an empty row first. For example, with width 300 and children 120, 120 and
            // 120 wide with heights 40, 50 and 40, the rows are 240 wide (height 50) and 120 wide
            // (height 40), giving a height of 90 plus padding.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight
                rowHeight = 0
            }
            x += child.measuredWidth
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        val height = y + rowHeight + paddingTop + paddingBottom
        setMeasuredDimension(
            resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight
                rowHeight = 0
            }
            child.layout(
                paddingLeft + x, paddingTop + y,
                paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight
            )
            x += child.measuredWidth
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
