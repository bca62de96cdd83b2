/*
 * Builds each row in code as a vertical LinearLayout holding a title line and an info line, and
 * binds one (title, entry) pair per position. The click callback receives the entry bound to that
 * row. The info line appears only for the set-location entry and only when the extra text is
 * non-empty; every other row hides it with GONE, so it takes no space.
 */
package items

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import menu.MoreEnums

/**
 * The rows of one section of the More tab's menu. A tap hands the row's entry to onItemClick.
 * companyInfo (the chosen city) is shown under the set-location row.
 */
class MoreMenuItem(
    private val context: Context,
    private val items: List<Pair<String, MoreEnums>>,
    private val onItemClick: (MoreEnums) -> Unit,
    private val companyInfo: String = ""
) : RecyclerView.Adapter<MoreMenuItem.Holder>() {

    class Holder(val row: LinearLayout, val titleView: TextView, val infoView: TextView) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val titleView = TextView(context)
        val infoView = TextView(context)
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding / 2, padding, padding / 2)
            // Clickable and focusable so the row itself takes taps and focus; the listener is
            // attached later, in onBindViewHolder.
            isClickable = true
            isFocusable = true
            addView(titleView)
            addView(infoView)
        }
        return Holder(row, titleView, infoView)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (title, item) = items[position]
        holder.titleView.text = title
        val showInfo = item == MoreEnums.SETLOCATION && companyInfo.isNotEmpty()
        // Text and visibility are reset on every bind because holders are recycled: a holder that
        // last showed the set-location info would otherwise carry it onto another row.
        holder.infoView.text = if (showInfo) companyInfo else ""
        holder.infoView.visibility = if (showInfo) View.VISIBLE else View.GONE
        // The listener is replaced on each bind so a recycled row reports the entry of its current
        // position, not an earlier one.
        holder.row.setOnClickListener { onItemClick(item) }
    }
}
