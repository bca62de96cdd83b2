package app.ui.movies

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fenlatro.torribex.data.source.local.entity.latest.Movie

/**
 * Base of the home rows' inner adapters: holds the row's movies and the list it is attached to.
 */
abstract class MovieListAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    var items: List<Movie> = emptyList()
        private set

    var recyclerView: RecyclerView? = null
        private set

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Replaces the movies and tells the list only what changed.
     */
    fun updateItems(newItems: List<Movie>) {
        val diff = DiffUtil.calculateDiff(MovieDiffCallback(items, newItems))
        items = newItems
        diff.dispatchUpdatesTo(this)
    }
}
