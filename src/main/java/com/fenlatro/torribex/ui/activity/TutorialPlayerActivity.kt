/*
 * Plays one tutorial video full screen in ExoPlayer and closes the screen when playback ends or
 * the network connection drops. onCreate sets up the views and starts watching connectivity. Each
 * onStart builds a fresh player, prepares a progressive source for the URL and seeks to the saved
 * position. Each onStop saves the position and releases the player, so playback resumes where it
 * stopped. When playback ends, the player listener calls onBackPressed, which leaves through the
 * same exit animation as the close button.
 */
package com.fenlatro.torribex.ui.activity

import android.net.Uri
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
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
import dagger.hilt.EntryPoints
import app.databinding.TutorialPlayerBinding
import di.NetworkEntryPoint
import kotlinx.coroutines.launch
import app.util.setOnClickBlock

class TutorialPlayerActivity : SafeActivity(), Player.Listener {
    private lateinit var binding: TutorialPlayerBinding

    /**
     * Fetched through a Hilt entry point rather than injected, and resolved on first use inside
     * networkMonitoring's coroutine.
     */
    private val networkMonitorManager by lazy {
        EntryPoints.get(applicationContext, NetworkEntryPoint::class.java).networkMonitor()
    }
    lateinit var exoplayerView: PlayerView

    private lateinit var simpleExoplayer: SimpleExoPlayer

    // Saves current player position
    private var playbackPosition: Long = 0

    private val dataSourceFactory: DataSource.Factory by lazy {
        DefaultDataSourceFactory(this, "exoplayer-demo")
    }

    /**
     * The string "dash" gives a DASH source, and any other value gives a progressive single-file
     * source; initPlayer always passes "default", so progressive is used here.
     */
    private fun createMediaSource(mediaItem: Uri, streamType: String): MediaSource {
        return when (streamType) {
            "dash" -> DashMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(mediaItem))
            else -> ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(mediaItem))
        }

    }

    // Initializing the media player
    private fun initPlayer(videoTrailerUrl: String) {
        // A new player is built on every onStart, because onStop releases the previous one.
        simpleExoplayer = SimpleExoPlayer.Builder(this).build()
        // The media is prepared before the view is attached. seekTo then restores the position
        // that releasePlayer saved, which is 0 on the first start.
        prepareMedia(videoTrailerUrl, "default")
        exoplayerView.player = simpleExoplayer
        simpleExoplayer.seekTo(playbackPosition)
        simpleExoplayer.playWhenReady = true
        // Each new player needs the listener again, because the previous player was released
        // together with its listeners.
        simpleExoplayer.addListener(this)
    }


    private fun networkMonitoring() {
        // The collection runs until lifecycleScope is cancelled at destroy. Any false value,
        // including a first one emitted while already offline, finishes the activity.
        lifecycleScope.launch {
            // Leaves the screen once the connection is lost
            networkMonitorManager.connectionState.collect { isConnected ->
                if (!isConnected) {
                    finish()
                }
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
        // Stores the player current position
        playbackPosition = simpleExoplayer.currentPosition
        simpleExoplayer.release()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Only the ended state matters here. It leaves through onBackPressed so the exit animation
        // is applied, and any exception thrown there is discarded.
        if (playbackState == Player.STATE_ENDED) {
            try {
                onBackPressed()
            } catch (e: Exception) {
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        overridePendingTransition(R.anim.activity_scale_up, R.anim.slide_down);
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The transition is set after super so that it applies to the finish which super starts.
        overridePendingTransition(R.anim.activity_scale_up, R.anim.slide_down);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = TutorialPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Taken by id instead of from the binding. It must be set here because onStart's
        // initPlayer attaches the player to it, and onStart always runs after onCreate.
        exoplayerView = findViewById(R.id.demo_exoplayer)
        binding.closeButton.setOnClickBlock {
            onBackPressed()
        }

        networkMonitoring()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    override fun onStart() {
        super.onStart()
        // The setting torribex.tutorial_url points the tutorial elsewhere (e.g. at a local server).
        val videoTrailerUrl = System.getProperty("torribex.tutorial_url") ?: "https://media.example/tutorial.mp4"
        // Paired with releasePlayer in onStop, so at most one player exists between a start and
        // the following stop.
        initPlayer(videoTrailerUrl)

    }
}
