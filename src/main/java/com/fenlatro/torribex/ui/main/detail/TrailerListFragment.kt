/*
 * A fragment that lists trailer videos in a vertical RecyclerView and opens the tapped one in
 * VideoGalleryActivity. newInstance packs the VideoGallery list into the arguments, and
 * onViewCreated reads it back and hands it to TrailerAdapter. A tap is refused with an alert while
 * SyncService is running or when there is no network connection. The fragment's attached context,
 * stored in onAttach, is shared by the layout manager, the adapter, image loading and the alerts.
 */
package com.fenlatro.torribex.ui.main.detail

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlatro.torribex.R
import com.fenlatro.torribex.ui.activity.VideoGalleryActivity
import com.fenlatro.torribex.utils.sync.SyncService
import app.databinding.TrailerListBinding
import app.movie3.VideoGallery
import app.util.AppUtils
import app.util.isNetworkConnected
import app.util.isServiceRunning

class TrailerListFragment : Fragment() {

    private var _binding: TrailerListBinding? = null
    private val binding get() = _binding!!
    private var trailers: List<VideoGallery> = emptyList()
    /**
     * Set in onAttach; reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_trailer_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding with the view; binding throws if read after this until the next
        // onViewCreated.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = TrailerListBinding.bind(view)

        // API 33+ uses the typed Bundle getter, older versions use BundleCompat; missing arguments
        // or a missing key give an empty list, so the list shows nothing.
        trailers = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList(ARG_VIDEO_LIST, VideoGallery::class.java) ?: emptyList()
        } else {
            arguments?.let { BundleCompat.getParcelableArrayList(it, ARG_VIDEO_LIST, VideoGallery::class.java) } ?: emptyList()
        }

        binding.trailerRecyclerview.layoutManager = LinearLayoutManager(mContext)
        // The adapter keeps this list as is; nothing later replaces it.
        binding.trailerRecyclerview.adapter = TrailerAdapter(mContext, trailers)
    }

    companion object {
        private const val ARG_VIDEO_LIST = "video_list"

        fun newInstance(videoList: List<VideoGallery>): TrailerListFragment {
            return TrailerListFragment().apply {
                arguments = Bundle().apply {
                    // Copied into an ArrayList because putParcelableArrayList accepts only
                    // ArrayList, which needs VideoGallery to be Parcelable.
                    putParcelableArrayList(ARG_VIDEO_LIST, ArrayList(videoList))
                }
            }
        }
    }

    /**
     * Binds a fixed list; the given context is used for inflating rows, Glide loads, alerts and
     * starting the player activity.
     */
    class TrailerAdapter(
        val context: Context,
        private val dataList: List<VideoGallery>
    ) : RecyclerView.Adapter<TrailerAdapter.TrailerViewHolder>() {

        override fun onBindViewHolder(holder: TrailerViewHolder, position: Int) {
            val video = dataList[position]
            holder.titleText.text = video.title
            holder.descriptionText.text = video.description
            holder.durationText.text = video.duration
            // Glide fetches the thumbnail from its URL asynchronously, with its request tied to
            // the given context.
            Glide.with(context).load(video.thumbnailUrl).into(holder.thumbnail)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrailerViewHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.trailer_item_cell,
                parent, false)
            return TrailerViewHolder(itemView)
        }

        override fun getItemCount(): Int = dataList.size

        /**
         * Inner so the click handler can read the adapter's context and dataList; the whole row is
         * the click target.
         */
        inner class TrailerViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView), View.OnClickListener {
            val titleText: TextView = itemView.findViewById(R.id.title_text)
            val descriptionText: TextView = itemView.findViewById(R.id.description_text)
            val thumbnail: ImageView = itemView.findViewById(R.id.thumbnail)
            val durationText: TextView = itemView.findViewById(R.id.duration_text)

            init {
                rootView.setOnClickListener(this)
            }

            override fun onClick(view: View?) {
                // The sync check runs first, so while SyncService is running the alert shows a
                // heading with an empty message and nothing is opened, even when online.
                if (isServiceRunning(SyncService::class.java)) {
                    AppUtils.showAlert(
                        context,
                        context.getString(R.string.content_in_playing_heading_dialog),
                        ""
                    )
                    return
                }
                if (context.isNetworkConnected) {
                    val i = Intent(context, VideoGalleryActivity::class.java)
                    // Passes the item at the holder's current adapter position under the "TRAILER"
                    // extra, which relies on VideoGallery being Parcelable.
                    i.putExtra("TRAILER", dataList[bindingAdapterPosition])
                    context.startActivity(i)
                } else {
                    AppUtils.showAlert(
                        context,
                        context.getString(R.string.internet_is_required_heading_dialog),
                        context.getString(R.string.internet_is_required_message_dialog)
                    )
                }
            }
        }
    }
}
