/*
 * Renders movies from the inherited items list as rounded poster cells and reports taps by movie
 * id through the constructor's clickListener. Each bind loads the thumbnail, sets an accessibility
 * label with the item's 1-based position and the list size, and installs a click listener that
 * captures that item.
 */
package app.ui.movies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.util.loadRoundedImage
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.source.local.entity.latest.Movie

class MoviePosterAdapter(
    private val activity: AppCompatActivity,
    private val clickListener: (String) -> Unit
) : MovieListAdapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): PosterViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.poster_cell, parent, false)
        return PosterViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val posterHolder = holder as PosterViewHolder
        // The holder cast above holds because onCreateViewHolder only creates PosterViewHolder.
        val itemData = items[position]
        posterHolder.posterImage.loadRoundedImage(
            itemData.thumbnail,
            10.0f
        )
        // position + 1 turns the 0-based index into the spoken position. For the third of ten
        // movies, the label receives "3" and "10".
        posterHolder.posterImage.contentDescription = activity.getString(
            R.string.acc_movie_list_item, itemData.name, (position + 1).toString(), items.size.toString()
        )

        posterHolder.posterImage.scaleType = ImageView.ScaleType.FIT_XY
        // The listener captures itemData from this bind, so a recycled holder reports whichever
        // movie it was last bound to.
        holder.itemView.setOnClickListener { handleItemClick(this, itemData, it) }
    }

    private fun handleItemClick(
        adapter: MoviePosterAdapter,
        itemData: Movie,
        view: View?
    ) {
        adapter.clickListener.invoke(itemData.id)
    }

    class PosterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val posterImage: ImageView = itemView.findViewById(R.id.poster_image)
    }
}
