/*
 * LinearLayout that draws its children, then a full-size bitmap over them filled with
 * R.color.mapColor, with a circle cleared at the center. onLayout discards the bitmap, so the next
 * draw rebuilds it at the current size.
 */
package com.fenlatro.torribex.ui.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.fenlatro.torribex.R

class CircleOverlayView : LinearLayout {
    private var overlayBitmap: Bitmap? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private fun buildOverlay() {
        val mutableBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mutableBitmap)
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = resources.getColor(R.color.mapColor)
        canvas.drawRect(rect, paint)

        paint.color = Color.TRANSPARENT
        // SRC_OUT keeps the source only where the destination is empty. With a transparent source,
        // every pixel the circle covers becomes clear.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        canvas.drawCircle(
            (width / 2).toFloat(),
            (height / 2).toFloat(),
            0f,
            paint
        )
        overlayBitmap = mutableBitmap
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Children are drawn first so the overlay lies on top of them. The bitmap is built here,
        // not earlier, because width and height are only valid after layout.
        if (overlayBitmap == null) buildOverlay()
        canvas.drawBitmap(overlayBitmap!!, 0f, 0f, null)
    }

    override fun isInEditMode(): Boolean = true

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        overlayBitmap = null
    }
}
