/*
 * Supplies a single data-free row: a full-width plain View with a light grey background, so
 * binding has nothing to do.
 */
package items

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A thin line between the More tab's menu sections.
 */
class DividerItem : RecyclerView.Adapter<DividerItem.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * Density truncated to an Int gives roughly one dp in whole pixels (2.75 becomes 2);
         * coerceAtLeast stops densities below 1, such as 0.75, from giving a zero-height,
         * invisible line.
         */
        val height = parent.resources.displayMetrics.density.toInt().coerceAtLeast(1)
        return Holder(View(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            setBackgroundColor(Color.LTGRAY)
        })
    }

    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: Holder, position: Int) = Unit
}
