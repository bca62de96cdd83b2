/*
 * Extracts a color from album art and paints a three-stop vertical gradient behind a view.
 * loadAlbumArtGradient hands the image to Glide as a bitmap. The target picks the Palette vibrant
 * color, falling back to muted, then dominant, then a fixed dark default. It tones that color down
 * with limitBrightness and derives two blends toward a dark end color. The gradient is applied
 * later on the view's message queue and skipped if the view has been detached by then.
 */
package com.fenlatro.torribex.ui.main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette
import app.util.AppLogger
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object BackgroundGradientHelper {
    // Darkens colors that are too bright to serve as a background
    fun limitBrightness(color: Int): Int {
        // Uses two tiers. A color is blended 60% toward black when its HSV brightness and
        // saturation both exceed 0.5 or its luminance exceeds 0.7. It is blended 30% when
        // luminance is in (0.5, 0.7], and otherwise left unchanged. For example, white has
        // luminance 1.0, so each channel becomes 255 × 0.4 = 102. Any exception falls back to a
        // plain 30% blend.
        return try {
            val luminance = ColorUtils.calculateLuminance(color)
            val hsv = FloatArray(3)
            Color.colorToHSV(color, hsv)
            val brightness = hsv[2]
            val saturation = hsv[1]
            val hue = hsv[0]
            AppLogger.debug(
                "ColorUtility",
                "luminance---->$brightness  $saturation   $hue   $luminance"
            )
            var changeColor = color
            if ((brightness > 0.5f && saturation > 0.5f) || luminance > 0.7) {
                AppLogger.debug("ColorUtility", "Too Bright!!")
                changeColor = ColorUtils.blendARGB(changeColor, Color.BLACK, 0.6f)
            } else if (luminance > 0.5) {
                changeColor = ColorUtils.blendARGB(changeColor, Color.BLACK, 0.3f)
            }
            changeColor
        } catch (e: Exception) {
            ColorUtils.blendARGB(color, Color.BLACK, 0.30f)
        }
    }

    fun loadAlbumArtGradient(context: Context, albumArtUri: Uri, gradientView: View) {
        Glide.with(gradientView.context)
            .asBitmap()
            .load(albumArtUri)
            .into(AlbumArtGradientTarget(gradientView))
    }

    class AlbumArtGradientTarget(private val gradientView: View) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val palette = Palette.from(resource).generate()
            // Each Palette getter returns its argument when that swatch is absent, which produces
            // the muted → dominant → default fallback chain.
            val dominantColor = palette.getMutedColor(palette.getDominantColor(Color.parseColor("#FF121212")))
            val vibrant = palette.getVibrantColor(dominantColor)

            val changeColor = limitBrightness(vibrant)

            // Bright results fade toward pure black. Darker ones fade toward a dark gray so the
            // bottom of the gradient still differs from the top.
            val endColor = if (ColorUtils.calculateLuminance(changeColor) > 0.5) {
                Color.BLACK
            } else {
                Color.parseColor("#FF1E1E1E")
            }

            val startColor = changeColor
            // The gradient shows the picked color at the top, a 40% blend toward endColor at
            // mid-height, and a 70% blend at the bottom.
            val midColor = ColorUtils.blendARGB(changeColor, endColor, 0.4f)
            val endColorBlend = ColorUtils.blendARGB(changeColor, endColor, 0.7f)

            // Posting runs applyGradient on the UI thread in a later pass, so view.height is read
            // then rather than now.
            gradientView.post { applyGradient(gradientView, startColor, midColor, endColorBlend) }
        }

        override fun onLoadCleared(placeholder: Drawable?) {}

        private fun applyGradient(view: View, startColor: Int, midColor: Int, bottomColor: Int) {
            // The target can outlive the view. A detached view gets no background.
            if (!view.isAttachedToWindow) return

            // The shader spans only the height measured at this moment. With CLAMP, any area below
            // it, if the view later grows taller, keeps the bottom color.
            val shader = LinearGradient(
                0f, 0f, 0f, view.height.toFloat(),
                intArrayOf(startColor, midColor, bottomColor),
                floatArrayOf(0.0f, 0.5f, 1.0f),
                Shader.TileMode.CLAMP
            )

            val paint = Paint().apply {
                this.shader = shader
                isAntiAlias = true
                isDither = true
            }

            // Fills the drawable's bounds with the gradient paint. It ignores alpha and color
            // filters and always reports itself opaque.
            view.background = object : android.graphics.drawable.Drawable() {
                override fun draw(canvas: Canvas) {
                    val bounds = this.bounds
                    canvas.drawRect(0f, 0f, bounds.width().toFloat(), bounds.height().toFloat(), paint)
                }

                override fun setAlpha(alpha: Int) {}
                override fun setColorFilter(colorFilter: android.graphics.ColorFilter?) {}
                override fun getOpacity(): Int = android.graphics.PixelFormat.OPAQUE
            }
        }
    }
}
