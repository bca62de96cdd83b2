/*
 * Plays one video from a MovieWithCategory passed as the "item" extra and shows its name and
 * release date. onCreate only reads the extra and fills the views; a new ExoPlayer is built in
 * each onResume and released in each onPause. The playback position is saved at release and sought
 * to on the next build, so playback continues after pausing. initializePlayer always passes
 * "default", so only the progressive media source is used here.
 */
package com.fenlatro.torribex.ui.activity

import android.net.Uri
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import app.databinding.PortraitVideoBinding
import app.util.hide
import app.util.makeVisible
import app.util.setOnClickBlock
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.source.local.entity.latest.MovieWithCategory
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

class PortraitVideoActivity : SafeActivity(), Player.Listener {

    private lateinit var binding: PortraitVideoBinding
    lateinit var exoplayerView: PlayerView
    private lateinit var simpleExoplayer: SimpleExoPlayer
    /**
     * Created on the first media source build and then shared by every player this activity
     * builds; the string passed in serves as the user agent.
     */
    private val dataSourceFactoryLazy: Lazy<DataSource.Factory> = lazy {
        DefaultDataSourceFactory(this, "exoplayer-torribex")
    }
    /**
     * Survives pause and resume because it is a field; starts at 0 for a fresh activity.
     */
    private var playbackPosition: Long = 0
    private var videoUrl: String? = null

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) { }

    override fun onPlayerError(error: PlaybackException) { }


    private fun getDataSourceFactory(): DataSource.Factory {
        return dataSourceFactoryLazy.value
    }

    /**
     * Only the exact string "dash" selects DASH; any other value, including "default", gives a
     * progressive source.
     */
    private fun buildMediaSource(uri: Uri, type: String): MediaSource {
        return if (type == "dash") {
            DashMediaSource.Factory(getDataSourceFactory()).createMediaSource(MediaItem.fromUri(uri))
        } else {
            ProgressiveMediaSource.Factory(getDataSourceFactory()).createMediaSource(MediaItem.fromUri(uri))
        }
    }

    /**
     * Steps run in order: build, prepare media, attach to the view, seek to the saved position,
     * then start playing once ready.
     */
    private fun initializePlayer(url: String) {
        simpleExoplayer = SimpleExoPlayer.Builder(this).build()
        prepareMediaSource(url, "default")
        exoplayerView.player = simpleExoplayer
        simpleExoplayer.seekTo(playbackPosition)
        simpleExoplayer.playWhenReady = true
        simpleExoplayer.addListener(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so the custom animations replace the default ones for this finish.
        overridePendingTransition(R.anim.activity_scale_up, R.anim.activity_exit_out_right)
    }

    private fun prepareMediaSource(url: String, type: String) {
        val uri = Uri.parse(url)
        val mediaSource = buildMediaSource(uri, type)
        simpleExoplayer.prepare(mediaSource)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = PortraitVideoBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Null if the activity was started without the extra; the text views then get null text
        // and no player is built.
        val movie = intent?.getParcelableExtra<MovieWithCategory>("item")

        exoplayerView = this@PortraitVideoActivity.findViewById(R.id.exoplayer)
        binding.trailerNameText.text = movie?.name
        binding.releaseDateText.text = movie?.releaseDate

        // The date row stays hidden when the release date is null or empty.
        if (movie?.releaseDate.isNullOrEmpty()) {
            binding.releaseDateText.hide()
        } else {
            binding.releaseDateText.makeVisible()
        }

        binding.closeButton.setOnClickBlock { onBackPressed() }
        // Stays null when the movie or its URL is missing, and onResume then builds no player.
        videoUrl = movie?.videoUrl?.toString()
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onCreate and again after every pause, so a new player is built each
        // time.
        videoUrl?.let{ initializePlayer(it) }
    }

    override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    private fun releasePlayer() {
        // Protects against the case where onResume never built a player because there was no URL.
        if (!::simpleExoplayer.isInitialized) return
        // Read before release so the next initializePlayer can seek back to it.
        playbackPosition = simpleExoplayer.currentPosition
        simpleExoplayer.release()
    }
}
