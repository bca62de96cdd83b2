/*
 * Binds WatchHistory entries into history_item_view rows, each showing a theater or on-demand
 * label, a thumbnail loaded with Glide, the title and an audio-language line. The data arrives
 * through submitList, which swaps in the backing list and redraws every row. submitList must
 * therefore be called before the RecyclerView asks getItemCount for a size.
 */
package com.fenlatro.torribex.ui.userhistory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ThumbnailItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.WatchHistory

class HistoryAdapter(private val context: Context) : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {
    /**
     * Holds the very list object passed to submitList, because the cast keeps the reference and
     * makes no copy.
     */
    lateinit var watchList: MutableList<WatchHistory>


    inner class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val binding: ThumbnailItemBinding = ThumbnailItemBinding.bind(itemView)

        override fun onClick(v: View?) {
            TODO("Not yet implemented")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.history_item_view ,parent ,   false)
        return HistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        var currentWatchitem = watchList[position]

        // A non-null theater name picks the in-theater label, and null means on-demand.
        if (currentWatchitem.theaterName != null){
            holder.binding.theaterTexts.text = currentWatchitem.theaterName
            holder.binding.theaterTexts.text = context.getString(R.string.movie_in_theater)
        }else {
            holder.binding.theaterTexts.text = context.getString(R.string.movie_on_demand)
        }
        // For a null thumbnail, clearing cancels any pending load and empties the recycled view,
        // so the previous row's image does not stay visible.
        if (currentWatchitem.thumbnail != null){
            Glide.with(context)
                .load(currentWatchitem.thumbnail)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.binding.squareThumbImage);

        } else {
            Glide.with(context).clear(holder.binding.squareThumbImage)
        }
        holder.binding.titleText.text = currentWatchitem.contentTitle

        // A null language leaves just the audio prefix and a trailing space; capitalize uppercases
        // only the first character, so "english" becomes "English".
        holder.binding.languageTexts.text = context.getString(R.string.audio_in) +" "+ (currentWatchitem.language?.capitalize() ?: "")
    }

    fun submitList(watList: List<WatchHistory>) {
        watchList = watList as MutableList<WatchHistory>
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return watchList.size
    }
}
