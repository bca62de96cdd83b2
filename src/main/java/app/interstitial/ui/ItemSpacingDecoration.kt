/*
 * Adds a bottom offset, 32 dp by default, under only the last item of a RecyclerView; other items
 * keep the offsets the base class gives.
 */
package app.interstitial.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.dpToPx

class ItemSpacingDecoration(
    private val context: Context,
    private val spacing: Int = dpToPx(32),
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemPosition = parent.getChildAdapterPosition(view)
        // With 5 items only position 4 matches; the adapter must be set or the !! throws.
        if (itemPosition == parent.adapter?.itemCount!! - 1) {
            outRect.bottom = spacing
        }
    }
}
