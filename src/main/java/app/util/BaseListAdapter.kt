/*
 * Base RecyclerView adapter that keeps its rows in a MovieData list. replaceItems swaps the whole
 * list and redraws every row, and the RecyclerView is kept once the adapter is attached to it.
 */
package app.util

import androidx.recyclerview.widget.RecyclerView
import app.movie3.MovieData

abstract class BaseListAdapter<T : Any> :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<MovieData> = mutableListOf()
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Clears before adding, so the list ends up holding only newList, and any duplicates in
     * newList are kept.
     */
    fun replaceItems(newList: List<MovieData>) {
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }
}
