/*
 * Displays mixed search results in a RecyclerView, with String entries as heading rows and all
 * other entries sharing one poster-and-name row layout. onBindViewHolder chooses what to show from
 * each entry's runtime type: recent searches supply an image, while the two movie types supply a
 * thumbnail. A tap on any non-heading row hands the raw entry back through onItemClick, so the
 * caller must test its type.
 */
package ui.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.loadImage
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.source.local.entity.RecentSearches
import com.fenlatro.torribex.data.source.local.entity.latest.MovieEntity
import com.fenlatro.torribex.data.source.local.entity.latest.MovieWithCategory

class SearchResultsAdapter(
    private val context: Context,
    items: List<Any>,
    val onItemClick: (Any) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced only via updateItems, which then redraws all rows with notifyDataSetChanged.
     */
    var items: List<Any> = items
        private set

    fun updateItems(newItems: List<Any>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Only String becomes a heading, while RecentSearches, MovieWithCategory, MovieEntity and any
     * other type get type 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is String -> 0 // Header
            else -> 1 // Default Item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Example: the entry "Recent" fills a heading with a spoken label from a string resource,
        // while an entry of a type not listed here matches no branch and binds nothing.
        when (val item = items[position]) {
            is String -> {
                val headerHolder = holder as HeaderViewHolder
                headerHolder.headingText.text = item
                headerHolder.headingText.contentDescription =
                    context.getString(R.string.acc_movie_category_heading, item)
            }
    
            is RecentSearches -> {
                val itemHolder = holder as ItemViewHolder
                itemHolder.posterImage.loadImage(item.image)
                itemHolder.nameText.text = item.name
            }

            is MovieWithCategory -> {
                val itemHolder = holder as ItemViewHolder
                // A missing thumbnail becomes an empty string before loading.
                itemHolder.posterImage.loadImage(item.thumbnail ?: "")
                itemHolder.nameText.text = item.name
            }

            is MovieEntity -> {
                val itemHolder = holder as ItemViewHolder
                itemHolder.posterImage.loadImage(item.thumbnail ?: "")
                itemHolder.nameText.text = item.name
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.search_item_header_cell, parent, false)
            HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.search_default_item_cell, parent, false)
            ItemViewHolder(view)
        }
    }

    // ViewHolder for headers
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headingText = itemView.findViewById<TextView>(R.id.heading_text)
    }

    // ViewHolder for items
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val posterImage = itemView.findViewById<ImageView>(R.id.movie_poster)
        val nameText = itemView.findViewById<TextView>(R.id.movie_name)

        init {
            // The whole row is clickable, not only the poster.
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            onItemClick(items[bindingAdapterPosition])
        }
    }
}
