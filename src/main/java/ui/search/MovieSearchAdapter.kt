/*
 * Shows search results as a RecyclerView list in which String entries become category header rows
 * and every other entry becomes a movie thumbnail row. getItemViewType maps each entry to type 0
 * or 1, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Tapping a
 * thumbnail passes the bound entry to clickBlock. The list is only ever replaced as a whole,
 * through updateItems.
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
import com.fenlatro.torribex.data.source.local.entity.latest.MovieEntity
import com.fenlatro.torribex.data.source.local.entity.latest.MovieWithCategory
import coil.size.Scale

class MovieSearchAdapter(
    list: List<Any?>,
    private var context: Context,
    val clickBlock : (MovieWithCategory) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Readable from outside but only replaced through updateItems, so every change is followed by
     * a refresh.
     */
    var items: List<Any?> = list
        private set

    fun updateItems(newItems: List<Any?>) {
        this.items = newItems
        // Redraws every row, since no per-item change information is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
       return items.size
    }


    /**
     * Example: ["Drama", movie, movie] gives types 0, 1, 1, and null or unknown entries also fall
     * to 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is String -> 0 // Header
            is MovieWithCategory -> 1 // Item
            is MovieEntity -> 1 // Item

            else -> 1
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val headerViewHolder = holder as HeaderViewHolder
                headerViewHolder.headerText.text = items[position] as String

                // Adding content description
                headerViewHolder.headerText.contentDescription =
                    context.getString(
                        R.string.acc_movie_category_heading,
                        items[position] as String
                    )
            }

            1 -> {
                val searchedItemHolder = holder as MovieViewHolder
                // A null thumbnail is passed as an empty string so loadImage always receives a
                // non-null URL.
                searchedItemHolder.thumbnailView?.loadImage(
                    (items[position] as
                            MovieWithCategory).thumbnail ?: "",
                    scaleType = Scale.FILL
                )
                searchedItemHolder.thumbnailView?.contentDescription =
                    (items[position] as MovieWithCategory).name
                // Reapplied on every bind after loading, matching the scale type set in the
                // holder's init block.
                searchedItemHolder.thumbnailView?.scaleType = ImageView.ScaleType.FIT_XY
            }
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.search_recyclerview_header, parent, false)
            HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.content_searched_item_view, parent, false)
            MovieViewHolder(view)
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val headerText : TextView = itemView.findViewById(R.id.txtHeader)
    }

    inner class MovieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        /**
         * Nullable because the layout may lack this ID, and every use goes through a safe call
         * that then does nothing.
         */
        val thumbnailView: ImageView? = itemView.findViewById(R.id.search_thumb_image)

        init {
            thumbnailView?.setOnClickListener(this)
            thumbnailView?.scaleType = ImageView.ScaleType.FIT_XY
        }

        /**
         * Uses the holder's current adapter position, not the one it was bound at, to look up the
         * tapped entry.
         */
        override fun onClick(view: View?) {
            clickBlock(items[bindingAdapterPosition] as MovieWithCategory)
        }
    }
}
