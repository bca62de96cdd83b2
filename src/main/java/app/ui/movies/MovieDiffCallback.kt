/*
 * Tells DiffUtil how an old and a new Movie list differ, so an adapter can update only the rows
 * that changed.
 */
package app.ui.movies

import androidx.recyclerview.widget.DiffUtil
import com.fenlatro.torribex.data.source.local.entity.latest.Movie

/**
 * Only areItemsTheSame matches items by id; areContentsTheSame compares whole Movie values by
 * equality.
 */
class MovieDiffCallback(oldList: List<Movie>, newList: List<Movie>) : DiffUtil.Callback() {
    private val oldList: List<Movie>
    private val newList: List<Movie>

    init {
        this.oldList = oldList
        this.newList = newList
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two positions count as the same movie when their ids match, even if other fields differ;
        // areContentsTheSame then decides whether the row is rebound.
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * Returns the default payload, so changed rows are rebound in full rather than partially.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
