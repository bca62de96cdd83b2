/*
 * Plays one gallery video, taken from a VideoGallery passed under the "TRAILER" extra, and shows
 * its title above the player. onCreate reads the extra and keeps the media URL. Each onStart
 * builds a player for that URL, restores the saved position and rotates the player view sideways.
 * Each onStop saves the position and releases the player. The close button finishes the activity.
 * The player listener callbacks take no action, so playback end and errors leave the screen open.
 */
package com.fenlatro.torribex.ui.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenlatro.torribex.R
import com.fenlatro.torribex.ui.common.SafeActivity
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import app.databinding.VideoGalleryBinding
import app.movie3.VideoGallery
import app.util.getScreenHeight
import app.util.getScreenWidth

class VideoGalleryActivity : SafeActivity(), View.OnClickListener, Player.Listener {
    private lateinit var binding: VideoGalleryBinding

    lateinit var exoplayerView: PlayerView
    lateinit var rootView: ConstraintLayout

    private lateinit var simpleExoplayer: SimpleExoPlayer

    // Saves current player position
    private var playbackPosition: Long = 0

    private val dataSourceFactory: DataSource.Factory by lazy {
        DefaultDataSourceFactory(this, "exoplayer-demo")
    }

    /**
     * The string "dash" gives a DASH source, and anything else gives a progressive source;
     * initPlayer passes "default".
     */
    private fun createMediaSource(mediaItem: Uri, streamType: String): MediaSource {
        return when (streamType) {
            "dash" -> {
                DashMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(mediaItem))
            }
            else -> {
                ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(mediaItem))
            }
        }

    }

    // Preparing the MediaSource for ExoPlayer Playback
    private fun prepareMedia(videoTrailerUrl: String, streamType: String) {
        val mediaItem = Uri.parse(videoTrailerUrl)
        val mediaSource = createMediaSource(mediaItem, streamType)
        simpleExoplayer.setMediaSource(mediaSource)
        simpleExoplayer.prepare()
    }

    private fun releasePlayer() {
        // When the extra has no URL, onStart never builds a player. Without this check, reading
        // the uninitialized lateinit would throw UninitializedPropertyAccessException.
        if (!::simpleExoplayer.isInitialized) return
        // Stores the player current position
        playbackPosition = simpleExoplayer.currentPosition
        simpleExoplayer.release()
    }

    // Turns the player sideways once the root view is laid out
    private fun postLayoutRotation() {
        // post runs the block after the pending layout, so the views have their layout params when
        // the size change is applied.
        rootView.post {
            val layoutParams = rootView.layoutParams
            val params = exoplayerView.layoutParams

            exoplayerView.rotation = 90f
            val viewWidth = rootView.width
            val viewHeight = rootView.height

            // Width and height are swapped because the view is rotated 90 degrees about its pivot.
            // On a 1080x2340 screen, the view becomes 2340 wide by 1080 tall and appears as
            // 1080x2340 once turned.
            params.width = getScreenHeight()
            params.height = getScreenWidth()

            exoplayerView.layoutParams = params
            exoplayerView.requestLayout()

        }
    }

    /**
     * This activity registers itself as a listener but reacts to neither event.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onPlayerError(error: PlaybackException) {
    }

    // Initializing the media player
    fun initPlayer(url: String) {
        simpleExoplayer = SimpleExoPlayer.Builder(this).build()
        prepareMedia(url, "default")
        exoplayerView.player = simpleExoplayer
        simpleExoplayer.seekTo(playbackPosition)
        // This runs on every start; repeating it sets the same rotation and sizes again.
        postLayoutRotation()
        simpleExoplayer.playWhenReady = true
        simpleExoplayer.addListener(this)
    }

    override fun onClick(view: View?) {
        // close_btn is the only view wired to this listener, and the id check leaves other views
        // without effect.
        if(view?.id == R.id.close_btn){
            finish()
        }
    }

    private var videoUrl : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = VideoGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra gives null here. The title then stays empty and videoUrl stays null, so
        // no player is ever built.
        val videoGalleryData = intent.getParcelableExtra<VideoGallery>("TRAILER")
        binding.contentNameText.text = videoGalleryData?.title
        binding.closeBtn.setOnClickListener(this)
        exoplayerView = findViewById(R.id.exoplayer)
        rootView = findViewById(R.id.root)
        // The URL is kept so onStart can rebuild the player after each onStop release.
        videoUrl = videoGalleryData?.mediaUrl?.toString()
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    override fun onStart() {
        super.onStart()
        // A null URL skips player creation, and releasePlayer's guard then covers the matching
        // onStop.
        videoUrl?.let { initPlayer(it) }
    }
}
