/*
 * Plays a muted preview of an entry's video over a row of the inner list, using one ExoPlayer at a
 * time and an overlay view marked with id 123. Scroll states of the inner list drive it: dragging
 * fades out and removes overlays, and idle starts a preview on the first or second laid-out child
 * through showVideoAt. showVideoAt clears old overlays, then builds a new overlay with a
 * TextureView, a mute button and a title, and fades it in once the player is ready. The outer
 * list's scrolling, a visibility LiveData in the shared view model and the view lifecycle also
 * clear overlays or release the player.
 */
package app.util

import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.movie3.MovieData
import com.fenlatro.torribex.MyApp
import com.fenlatro.torribex.R
import com.fenlatro.torribex.ui.main.MainActivitySharedViewModel
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

/**
 * Built through create; the init block registers its observers and listeners right away, so
 * rootList must already sit in a view tree with a lifecycle owner, or the !! below throws.
 */
class VideoAutoPlayer private constructor(
    private val list: RecyclerView,
    private val rootList: RecyclerView,
    private val viewModel: MainActivitySharedViewModel,
    val videos: List<MovieData>
) : RecyclerView.OnScrollListener() {
    init {
        // Tied to the screen's view (the lists' lifecycle owner): at its end the observer goes and
        // the player is released.
        val viewOwner = rootList.findViewTreeLifecycleOwner()!!
        viewOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) releasePlayer()
        })
        // A true value clears overlays; a false one starts a preview on child 0 or 1, with the
        // same choice an idle scroll makes.
        viewModel.visibility.observe(viewOwner) { visible ->
            runOnUiThread {
                if (visible) {
                    clearOverlays()
                } else {
                    val lastPos = (list.layoutManager!! as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (lastPos == 0) showVideoAt() else showVideoAt(1)
                }
            }

        }
        rootList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // isShown turns false once the row or an ancestor is hidden or detached; a null
                // container (no preview yet) skips this.
                if (container?.isShown == false) {
                    clearOverlays()
                }
            }
        })
        list.addOnScrollListener(this)
        // Starts a first preview after startCountDown's delay of 1000, without waiting for a
        // scroll.
        startCountDown(1000) {
            showVideoAt()
        }
    }

    companion object {
        fun create(
            recyclerView: RecyclerView,
            rootRecyclerView: RecyclerView,
            viewModel: MainActivitySharedViewModel,
            list: List<MovieData>
        ): VideoAutoPlayer {
            val videoAutoPlayer = VideoAutoPlayer(recyclerView, rootRecyclerView, viewModel, list)
            return videoAutoPlayer
        }
    }

    /**
     * The row now hosting the overlay, set by showVideoAt and read by the outer list's scroll
     * listener.
     */
    private var container: ViewGroup? = null
    /**
     * Only one player is held; releasePlayer frees it and nulls the field, so the next showVideoAt
     * builds a new one.
     */
    private var player: SimpleExoPlayer? = null

    private fun releasePlayer() {
        if (player != null) {
            player?.release()
            player = null
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // Example: when the first visible adapter position is 0, child index 0 gets the
                // preview; at any later position, child index 1 does.
                val lastPos =
                    (recyclerView.layoutManager!! as LinearLayoutManager).findFirstVisibleItemPosition()
                Log.d(
                    "FIRSTELEMENT",
                    "${recyclerView.childCount}  $lastPos"
                )
                if (lastPos == 0) showVideoAt() else showVideoAt(
                    1
                )
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                // Each row's overlay fades out over 500 before it is removed; a row without one
                // makes findViewById return null, which throws, and the catch logs and moves on.
                // Repeat calls to releasePlayer do nothing, since it checks for null.
                for (i in 0..recyclerView.childCount) {
                    Log.d("IMAINLOOP", i.toString())
                    releasePlayer()
                    try {
                        (recyclerView.getChildAt(i) as ViewGroup).apply {
                            val videoPlayer = this.findViewById<View>(123)
                            videoPlayer.animate().alpha(0f).setDuration(500).withEndAction {
                                runOnUiThread {
                                    removeView(videoPlayer)
                                }
                            }.start()
                        }
                    } catch (e: Exception) {
                        Log.d("IMAINLOOP", "$i " + e.message)
                    }
                }
            }
        }
    }

    /**
     * Removes overlays at once, without the fade used while dragging, and releases the player; a
     * row without an overlay throws on the cast and is logged and skipped.
     */
    fun clearOverlays() {
        for (i in 0..list.childCount) {
            Log.d("IMAINLOOP", i.toString())
            releasePlayer()
            try {
                (list.getChildAt(i) as ViewGroup).apply {
                    removeView(findViewById<View>(123) as View)
                }
            } catch (e: Exception) {
                Log.d("IMAINLOOP", "$i " + e.message)
            }
        }
    }

    /**
     * r is a child index among laid-out rows, not an adapter position; the adapter position read
     * from that row picks the entry of videos.
     */
    fun showVideoAt(r: Int = 0) {
        clearOverlays()
        runOnUiThread {
            // No row laid out at that index yet (the row is being bound): nothing to play on.
            container = list.getChildAt(r) as? ViewGroup ?: return@runOnUiThread
            val current = list.getChildAdapterPosition(container!!)
            // A row without an adapter position can't be matched to an entry of videos, so nothing
            // is shown.
            if (current == RecyclerView.NO_POSITION) return@runOnUiThread
            val overlay = RelativeLayout(container?.context)
            overlay.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val textureView = TextureView(container?.context!!)
            textureView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // the id marks the overlay so it can be found and removed later
            overlay.id = 123
            overlay.addView(textureView)
            val overlay1 = ImageView(container?.context)
            // 50 by 50 pixels, pinned to the bottom-right corner with 20-pixel margins.
            val layout = RelativeLayout.LayoutParams(50, 50)
            layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layout.setMargins(0, 0, 20, 20)
            overlay1.layoutParams = layout
            overlay1.setImageResource(R.drawable.ic_baseline_volume_up_24)
            // Toggles the held player's volume between 0 and 1 and swaps the icon to match.
            overlay1.setOnClickListener {
                var icon: Int
                if (player?.volume!! == 1f) {
                    player?.volume = 0f
                    icon = R.drawable.ic_baseline_volume_up_24
                } else {
                    player?.volume = 1f
                    icon = R.drawable.ic_baseline_volume_off_24
                }
                overlay1.setImageResource(icon)
            }
            val textView = TextView(container?.context)
            val layout2 = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            textView.text = videos[current].name
            textView.setTextColor(Color.WHITE)
            layout2.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            layout2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layout2.setMargins(20, 0, 0, 20)
            textView.layoutParams = layout2
            overlay.addView(overlay1)
            overlay.addView(textView)
            // Starts invisible; the player listener fades it in over 1000 once playback is ready.
            overlay.alpha = 0f

            // A fresh player for this preview; clearOverlays at the top of showVideoAt already
            // released the earlier one.
            player = SimpleExoPlayer.Builder(getAppContext()).build()
            player?.volume = 0f
            val factory = DefaultDataSourceFactory(
                MyApp.getContext()!!,
                Util.getUserAgent(getAppContext(), "yourName")
            )
            // Streams the entry's videoUrl progressively; playWhenReady starts playback as soon as
            // enough is buffered.
            val mediaSource = ProgressiveMediaSource.Factory(factory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(videos[current].videoUrl)))
            player?.prepare(mediaSource)
            player?.playWhenReady = true
            player?.volume = 0f
            player?.addListener(object : Player.Listener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)
                    if (playbackState == Player.STATE_READY) {
                        overlay.animate().alpha(1f).setDuration(1000).start()
                    }
                    // The end of playback fades the overlay out again but leaves it attached.
                    if (playbackState == Player.STATE_ENDED) {
                        overlay.animate().alpha(0f).setDuration(500).start()
                    }
                }
            })
            // The TextureView becomes the render target, and the overlay is then added as the
            // row's last child, on top of its content.
            player?.setVideoTextureView(textureView)
            container?.addView(overlay)

        }
    }
}
