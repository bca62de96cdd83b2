/*
 * Shows one heading row for a section of the downloads list. The title is fixed when the adapter
 * is constructed, so a different heading needs a new adapter.
 */
package downloads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlatro.torribex.R

/**
 * A one-row adapter showing a section heading of the downloads list.
 */
class HeaderAdapter(
    private val context: Context,
    private val title: String
) : RecyclerView.Adapter<HeaderAdapter.ViewHolder>() {

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.search_item_header_cell, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.headingText.text = title
        // The accessibility description wraps the title in a formatted string, so screen readers
        // announce it as a category heading.
        holder.headingText.contentDescription = context.getString(R.string.acc_movie_category_heading, title)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headingText: TextView = itemView.findViewById(R.id.heading_text)
    }
}
