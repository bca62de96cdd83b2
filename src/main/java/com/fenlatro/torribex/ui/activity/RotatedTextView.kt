/*
 * Text view that draws its content turned 90 degrees clockwise around its center, and measures
 * with width and height limits swapped to suit the turned text.
 */
package com.fenlatro.torribex.ui.activity

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class RotatedTextView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.rotate(90f, (width / 2).toFloat(), (height / 2).toFloat())
        super.onDraw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec bounds the text's width and the width spec bounds its height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
    }
}
