package app.ui.movies

import androidx.recyclerview.widget.h_2
import com.fenlatro.torribex.data.source.local.entity.latest.Movie

/**
 * Only b matches items by id; a compares whole Movie values by equality. e returns the old list
 * size and d the new one.
 */
class MovieDiffCallback(oldList: List<Movie>, newList: List<Movie>) : h_2.b_2() {
    private val oldList: List<Movie>
    private val newList: List<Movie>

    init {
        this.oldList = oldList
        this.newList = newList
    }

    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun e(): Int {
        return oldList.size
    }

    override fun d(): Int {
        return newList.size
    }

    override fun c(oldItemPosition: Int, newItemPosition: Int): Any? {
        return super.c(oldItemPosition, newItemPosition)
    }
}
