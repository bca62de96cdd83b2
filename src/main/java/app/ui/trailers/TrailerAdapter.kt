/*
 * Shows movie trailers as a list of poster cells and hands the list to VideoAutoPlayer when the
 * adapter is attached to a RecyclerView. Items come from the MovieListAdapter base class. Each
 * binding loads the thumbnail, sets an accessibility description with the item's position and the
 * list size, and forwards clicks to the supplied listener.
 */
package app.ui.trailers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.movie3.MovieData
import app.ui.movies.MovieListAdapter
import app.util.VideoAutoPlayer
import app.util.loadImage
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.source.local.entity.latest.Movie
import com.fenlatro.torribex.ui.main.MainActivitySharedViewModel

class TrailerAdapter(
    private val context: Context,
    private val rootRecyclerView: RecyclerView,
    private val viewModel: MainActivitySharedViewModel,
    private val clickListener: (Movie) -> Unit
) : MovieListAdapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrailerViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.trailer_cell, parent, false)
        return TrailerViewHolder(itemView)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // The list is built at attach time, so items set later are not in the list passed to the
        // player. The index is 1-based, so the first item gets index 1.
        val movies = items.mapIndexed { index, item ->
            MovieData(
                id = item.id.toInt(),
                name = item.name,
                thumbnail = item.thumbnail,
                squareImage = item.squareImage,
                index = index + 1,
                videoUrl = item.videoUrl
            )
        }

        VideoAutoPlayer.create(recyclerView, rootRecyclerView, viewModel, movies)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast relies on onCreateViewHolder, which always builds a TrailerViewHolder.
        val viewHolder = holder as TrailerViewHolder

        viewHolder.posterImageView.loadImage(item.thumbnail)
        // The position is shown 1-based, so the third of ten items reads 3 and 10 in the string.
        viewHolder.posterImageView.contentDescription = context.getString(
            R.string.acc_movie_list_item,
            item.name,
            (position + 1).toString(),
            items.size.toString()
        )

        holder.itemView.setOnClickListener {
            clickListener.invoke(item)
        }
    }

    inner class TrailerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val posterImageView: ImageView = itemView.findViewById(R.id.poster_image)
    }
}
