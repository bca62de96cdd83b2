/*
 * Circular progress view. onDraw draws a full ring, then a percentage label, then an arc or pie
 * whose sweep is progress out of max, and finally sets scaleX to -1 so the view is shown mirrored.
 * Colors, sizes, max, progress, style and the text flag are read once in init. The max and
 * progress accessors lock on the view, and setProgress redraws through postInvalidate, so it can
 * be called off the main thread. A listener is told when progress is set to zero or below.
 */
package com.fenlatro.torribex.ui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import com.fenlatro.torribex.R

class CustomProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    private val paint: Paint

    private var defaultSize = dpToPx(100)

    private var arcPadding: Float
    private var progressColor: Int
    private var trackColor: Int
    var textColor: Int
    var textSize: Float
    private var strokeWidth: Float


    private var max = 0

    @Synchronized
    fun getMax(): Int = max

    @Synchronized
    fun setMax(value: Int) {
        // A negative max throws IllegalArgumentException. A max of 0 is allowed, and drawing then
        // shows no sweep and a 0% label.
        require(value >= 0) { "The max progress of 0" }
        max = value
    }

    private var progress = 0

    @Synchronized
    fun getProgress(): Int = progress

    @Synchronized
    fun setProgress(value: Int) {
        // A value above max is dropped with no redraw. The reset check below runs on its own, so
        // setProgress(-1) with max 10 stores -1 and also calls onProgressReset.
        if (value <= max) {
            progress = value
            postInvalidate()
        }
        if (value <= 0) {
            if (progressListener != null) progressListener!!.onProgressReset()
        }
    }

    private val showText: Boolean
    private val progressStyle: Int
    private var radius = 0


    private var center = 0
    private var measuredWidth = 0
    private var measuredHeight = 0
    private var progressListener: OnProgressListener? = null

    interface OnProgressListener {
        fun onProgressReset()
    }

    init {
        paint = Paint()
        // The hex arguments index the R.styleable.CustomProgress attribute array, and each second
        // argument is the default value; the array is recycled once reading is done.
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomProgress)
        progressColor = a.getColor(0x02, 0)
        trackColor = a.getColor(0x04, -0x1000000)
        textColor = a.getColor(0x07, -0x1000000)
        textSize = a.getDimension(0x09, 16f)
        strokeWidth = a.getDimension(0x05, 5f)
        max = a.getInteger(0x00, 1)
        showText = a.getBoolean(0x08, true)
        progressStyle = a.getInt(0x06, 0)
        progress = a.getInteger(0x01, 100)
        arcPadding = a.getDimension(0x03, 5f)
        a.recycle()
    }

    fun dpToPx(dp: Int): Int {
        val scale: Float = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 is 7.5,
        // which becomes 8.
        return (dp * scale + 0.5f).toInt()
    }

    fun setOnProgressListener(listener: OnProgressListener?) {
        progressListener = listener
    }

    private fun drawBackgroundRing(canvas: Canvas) {
        val centerBG = center
        // The full ring is stroked in progressColor along radius.
        paint.color = progressColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.isAntiAlias = true
        canvas.drawCircle(
            centerBG.toFloat(), centerBG.toFloat(), radius.toFloat(), paint
        )
    }

    /**
     * The sweep treats progress as out of max. Multiplying before dividing keeps
     * precision: progress 33 with max 100 gives 360*33/100 = 118 degrees.
     */
    private fun drawProgressArc(canvas: Canvas) {
        paint.strokeWidth = strokeWidth
        // The arc uses trackColor with its alpha set to 100 out of 255.
        paint.color = ColorUtils.setAlphaComponent(trackColor, 100)
        val oval = RectF(
            (center - radius).toFloat(),
            (center - radius).toFloat(),
            (center + radius).toFloat(),
            (center + radius).toFloat()
        )
        // The pie drawn for style 1 is inset by strokeWidth plus arcPadding on every side, so it
        // sits inside the ring.
        val mArcPad = RectF(
            (center - radius).toFloat() + strokeWidth + arcPadding,
            (center - radius).toFloat() + strokeWidth + arcPadding,
            (center + radius).toFloat() - strokeWidth - arcPadding,
            (center + radius).toFloat() - strokeWidth - arcPadding
        )

        val sweep = if (max == 0) 0f else (360 * progress / max).toFloat()
        when (progressStyle) {
            0 -> {
                paint.style = Paint.Style.STROKE
                paint.strokeCap = Paint.Cap.ROUND
                // A start angle of -90 degrees puts the start of the arc at the top. The arc
                // sweeps clockwise on the canvas, but scaleX of -1 shows it mirrored.
                canvas.drawArc(oval, -90f, sweep, false, paint)
            }

            1 -> {
                paint.style = Paint.Style.FILL_AND_STROKE
                paint.strokeCap = Paint.Cap.ROUND
                if (progress != 0) canvas.drawArc(
                    mArcPad, -90f, sweep, true, paint
                )
            }
        }
    }

    private fun drawLabel(canvas: Canvas) {
        paint.strokeWidth = 0f
        paint.style = Paint.Style.FILL
        paint.color = textColor
        paint.textSize = textSize
        paint.typeface = Typeface.DEFAULT
        // Float division keeps the fraction: progress 1 of max 3 gives 33.3, which is truncated to
        // 33%.
        val percent: Int = if (max == 0) 0 else (progress / max.toFloat() * 100).toInt()
        val labelPadding: Float = paint.measureText("$percent%")
        if (showText && percent != 0 && progressStyle == 0) {
            canvas.save()
            // Flipping the canvas around the center undoes the view's scaleX of -1, so the text
            // does not read backwards.
            if (scaleX < 0f) canvas.scale(-1f, 1f, center.toFloat(), center.toFloat())
            canvas.drawText(
                "$percent%",
                (center - labelPadding / 2),
                (center + textSize / 2),
                paint
            )
            canvas.restore()
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
          super.onDraw(canvas)
        // The same center value is used for both x and y. The radius subtracts half the stroke so
        // the ring stays inside the width: width 200 with stroke 10 gives center 100 and radius
        // 95.
        center = getWidth() / 2 //get center coordinate

        radius = (center - strokeWidth / 2).toInt() //Radius of background (Outer ring)
        drawBackgroundRing(canvas)
        drawLabel(canvas)
        drawProgressArc(canvas)
        // Mirrors the view horizontally, so on screen the arc grows counterclockwise from the top.
        this.scaleX = -1f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
          super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec)

        val heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec)

        // AT_MOST, as with wrap_content, uses the 100 dp default. EXACTLY and UNSPECIFIED use the
        // size from the spec.
        measuredWidth = if (widthSpecMode == View.MeasureSpec.AT_MOST) defaultSize else widthSpecSize
        measuredHeight = if (heightSpecMode == View.MeasureSpec.AT_MOST) defaultSize else heightSpecSize

        setMeasuredDimension(measuredWidth, measuredHeight)
    }


    protected override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
          super.onSizeChanged(w, h, oldw, oldh)
        measuredWidth = w
        measuredHeight = h
    }

    companion object
}
