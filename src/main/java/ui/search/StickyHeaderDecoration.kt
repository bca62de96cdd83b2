/*
 * Paints a copy of the current section's heading over the top of the list after the rows are
 * drawn. On each draw it takes the first visible row, walks back to the nearest heading position,
 * binds that heading into a cached holder, measures and lays it out by hand, then paints it at the
 * top padding. When a heading row reaches the bottom edge of the painted heading, the painted one
 * is shifted up or faded by the overlap.
 */
package ui.search

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the heading of the section at the top of the list drawn over the list, until the next
 * heading pushes it up. isHeader tells which adapter positions are headings; with
 * shouldFadeOutHeader the pushed heading fades instead of sliding.
 */
class StickyHeaderDecoration(
    private val recyclerView: RecyclerView,
    private val shouldFadeOutHeader: Boolean = false,
    private val isHeader: (itemPosition: Int) -> Boolean
) : RecyclerView.ItemDecoration() {

    /**
     * One heading holder per view type, rebound on every draw so it always shows the current list.
     */
    private val headerHolders = mutableMapOf<Int, RecyclerView.ViewHolder>()

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // An empty list has no child 0, and a row being removed has no adapter position; in either
        // case nothing is drawn.
        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) return

        val headerView = getHeaderViewForItem(topChildPosition, parent) ?: return
        // The y where the painted heading ends: its bottom, which equals its measured height
        // because fixLayoutSize lays it out at 0, plus the list's top padding.
        val contactPoint = headerView.bottom + parent.paddingTop
        val childInContact = getChildInContact(parent, contactPoint) ?: return

        // Only a heading row touching that line pushes the sticky one; an ordinary row there
        // leaves it drawn in place.
        if (isHeader(parent.getChildAdapterPosition(childInContact))) {
            moveHeader(c, headerView, childInContact, parent.paddingTop)
            return
        }
        drawHeader(c, headerView, parent.paddingTop)
    }

    private fun getHeaderViewForItem(itemPosition: Int, parent: RecyclerView): View? {
        val adapter = parent.adapter ?: return null
        var headerPosition = itemPosition
        // Walks back from the item to the closest heading; if no position at or above it is one
        // (rows before the first heading), null means no sticky heading is drawn.
        while (headerPosition >= 0 && !isHeader(headerPosition)) headerPosition--
        if (headerPosition < 0) return null

        val viewType = adapter.getItemViewType(headerPosition)
        // One holder per view type is created once and reused, but it is bound again on every draw
        // so it shows the current section; the cast is needed because the adapter's holder type is
        // unknown here.
        val holder = headerHolders.getOrPut(viewType) { adapter.createViewHolder(parent, viewType) }
        @Suppress("UNCHECKED_CAST")
        (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, headerPosition)
        // The cached view is never attached to the list, so it must be measured and laid out by
        // hand before draw can paint it.
        fixLayoutSize(parent, holder.itemView)
        return holder.itemView
    }

    private fun drawHeader(c: Canvas, header: View, paddingTop: Int) {
        c.save()
        c.translate(0f, paddingTop.toFloat())
        header.draw(c)
        c.restore()
    }

    private fun moveHeader(c: Canvas, currentHeader: View, nextHeader: View, paddingTop: Int) {
        c.save()
        if (!shouldFadeOutHeader) {
            // Slide mode clips to the heading's band at the top, then moves it so its bottom meets
            // the next heading's top: height 48 and next top 30 draw it from -18, so only its
            // lower 30 px show.
            c.clipRect(0, paddingTop, c.width, paddingTop + currentHeader.height)
            c.translate(0f, (nextHeader.top - currentHeader.height).toFloat())
        } else {
            c.translate(0f, paddingTop.toFloat())
            // Fade mode sets alpha to the share of the heading still above the next one, e.g. next
            // top 36, padding 0, height 48 gives 0.75.
            currentHeader.alpha = (nextHeader.top - paddingTop).toFloat() / currentHeader.height
        }
        currentHeader.draw(c)
        // The view is reused by later draws, so it is made opaque again right after painting.
        if (shouldFadeOutHeader) currentHeader.alpha = 1f
        c.restore()
    }

    private fun getChildInContact(parent: RecyclerView, contactPoint: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Returns the first child whose span holds the contact line, top inclusive and bottom
            // exclusive.
            if (child.bottom > contactPoint && child.top <= contactPoint) return child
        }
        return null
    }

    private fun fixLayoutSize(parent: ViewGroup, view: View) {
        // Width is fixed to the list's width and height left unspecified; the view's layout params
        // and the list's padding then give the child specs, as a parent layout would.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width
        )
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height
        )
        view.measure(childWidthSpec, childHeightSpec)
        // Laid out at the origin; the canvas translation in drawHeader or moveHeader places it on
        // screen.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
