package app.ui.movies

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Moves chosen views of a page at their own speed while the page is swiped: a view is shifted by
 * the swipe offset times the page width divided by its layer's factor (enter factor for the page
 * coming in, exit factor for the page going out).
 */
class ParallaxPageTransformer : ViewPager2.PageTransformer {

    class ParallaxLayer(val viewId: Int, val enterFactor: Float, val exitFactor: Float)

    private val layers = mutableListOf<ParallaxLayer>()

    fun addLayer(layer: ParallaxLayer): ParallaxPageTransformer {
        layers.add(layer)
        return this
    }

    override fun transformPage(page: View, position: Float) {
        if (position < -1 || position > 1) return
        val pageWidth = page.width
        layers.forEach { layer ->
            val factor = if (position > 0) layer.enterFactor else layer.exitFactor
            page.findViewById<View>(layer.viewId)?.translationX = -position * (pageWidth / factor)
        }
    }
}
