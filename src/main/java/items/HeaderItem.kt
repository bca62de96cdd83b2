/*
 * Supplies one row, a bold TextView built in code; the constructor's title is set on it at bind
 * time.
 */
package items

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Section title of the More tab's menu (one row).
 */
class HeaderItem(private val context: Context, private val title: String) :
    RecyclerView.Adapter<HeaderItem.Holder>() {

    class Holder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * 16 dp in pixels from the context's density, e.g. 16 × 2.0 = 32 px; the bottom gets half
         * of it, so the title sits closer to what follows than to what precedes it.
         */
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        return Holder(TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding / 2)
            // Passing the view's current typeface keeps its font family and only adds bold.
            setTypeface(typeface, Typeface.BOLD)
        })
    }

    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.titleView.text = title
    }
}
