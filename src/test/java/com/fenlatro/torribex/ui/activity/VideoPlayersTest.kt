/*
 * Exercises the app's video activities and TrailerAdapter with Robolectric, all playing one clip
 * URL served by the Screening's server. Activities are built with ActivityController so a test can
 * step the lifecycle. The ExoPlayer is taken from each screen's PlayerView to check its loaded
 * URI, playWhenReady and playback state. The rail test builds MainActivitySharedViewModel by hand,
 * on RepositoryImpl over an in-memory database, then checks the overlay's volume toggle and its
 * removal after a horizontal drag.
 */
package com.fenlatro.torribex.ui.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import api.ApiService
import app.movie3.VideoGallery
import app.repository.impl.RepositoryImpl
import com.fenlatro.torribex.core.database.specs.GooglePlayPurchasesDataSourceImpl
import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSourceImpl
import com.fenlatro.torribex.core.database.specs.PurchaseAcknowledgmentDataSourceImpl
import com.fenlatro.torribex.data.source.local.AppDatabase
import com.fenlatro.torribex.data.source.local.LocalDataSourceImpl
import com.fenlatro.torribex.utils.EncryptionUtil
import remote.RemoteDataSourceImpl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.ui.trailers.TrailerAdapter
import com.fenlatro.torribex.R
import com.fenlatro.torribex.Screening
import com.fenlatro.torribex.data.source.local.entity.latest.Movie
import com.fenlatro.torribex.data.source.local.entity.latest.MovieWithCategory
import com.fenlatro.torribex.data.source.local.entity.latest.SyncMediaType
import com.fenlatro.torribex.ui.main.MainActivitySharedViewModel
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The video screens and the trailer rail's auto-player, each on the stand-in's placeholder clip
 * (the address its data gives every trailer): the player loads it over HTTP from the stand-in and
 * plays it (sound only, and at once: Robolectric's audio output takes a track as fast as it is fed).
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlayersTest {

    /**
     * The Screening is built with downloads off; its server supplies the clip, and stop() shuts it
     * after each test.
     */
    private val screening = Screening(download = false)
    /**
     * Every screen is expected to load exactly this URL, so the assertions compare against this
     * string.
     */
    private val url = screening.server.baseUrl() + "media/placeholder_clip.wav"

    @After fun stop() = screening.stop()

    /**
     * With no media item, the safe calls yield null and toString gives "null", so a comparison
     * with url fails cleanly instead of throwing.
     */
    private fun ExoPlayer.uri() = currentMediaItem?.localConfiguration?.uri.toString()

    /**
     * Accepts ENDED as well as READY, because a clip this short can pass READY and finish between
     * two polls.
     */
    private fun played(player: ExoPlayer) =
        screening.until(10_000) { player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_ENDED }

    @Test
    fun `the trailer screen plays its trailer, resumes it where it was after a pause, and closes`() {
        val trailer = VideoGallery("7", "101", "Harbour lights", "", "0:09", "", url, "en", "1", "trailer")
        val screen = Robolectric.buildActivity(
            VideoGalleryActivity::class.java, Intent(screening.app, VideoGalleryActivity::class.java).putExtra("TRAILER", trailer)
        ).setup()
        val gallery = screen.get()
        val player = gallery.exoplayerView.player as ExoPlayer
        assertEquals("Harbour lights", gallery.findViewById<TextView>(R.id.content_name_text).text)
        assertEquals(url, player.uri())
        assertTrue(player.playWhenReady)
        assertTrue(played(player))
        // The position at pause time, used to check that playback resumes from the same spot.
        val at = player.currentPosition

        screen.pause().stop()
        // Pausing and stopping the activity must release the player into STATE_IDLE, not just
        // pause it.
        assertEquals(Player.STATE_IDLE, player.playbackState)
        screen.restart().resume()
        val again = gallery.exoplayerView.player as ExoPlayer
        // The player is read again after resume because the screen may hold a new instance; it
        // must still start at the saved position.
        assertEquals(at, again.currentPosition)
        assertTrue(again.playWhenReady)

        gallery.findViewById<View>(R.id.close_btn).performClick()
        // The close button finishes the activity.
        assertTrue(gallery.isFinishing)
    }

    @Test
    fun `the portrait screen plays the film's video with its name and date, and closes`() {
        val film = MovieWithCategory("101", false, "1", "The Lighthouse Keeper", "", "2024-05-10", "1h 42m", "U", url)
        val screen = Robolectric.buildActivity(
            PortraitVideoActivity::class.java, Intent(screening.app, PortraitVideoActivity::class.java).putExtra("item", film)
        ).setup().get()
        val player = screen.exoplayerView.player as ExoPlayer
        assertEquals("The Lighthouse Keeper", screen.findViewById<TextView>(R.id.trailer_name_text).text)
        // The film's name and release date fill the two text views from the MovieWithCategory
        // passed as "item".
        assertEquals("2024-05-10", screen.findViewById<TextView>(R.id.release_date_text).text)
        assertEquals(url, player.uri())
        assertTrue(played(player))

        screen.findViewById<View>(R.id.close_btn).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun `the tutorial screen plays its clip, and closes on its button or when the network goes`() {
        val screen = Robolectric.buildActivity(TutorialPlayerActivity::class.java).setup().get()
        val player = screen.exoplayerView.player as ExoPlayer
        assertEquals(url, player.uri())
        assertTrue(player.playWhenReady)
        // Played to its end, the clip closes the screen.
        assertTrue(screening.until(10_000) { screen.isFinishing })
        assertEquals(Player.STATE_ENDED, player.playbackState)

        // A second, fresh instance must not be finishing until its close button is clicked.
        val closed = Robolectric.buildActivity(TutorialPlayerActivity::class.java).setup().get()
        assertFalse(closed.isFinishing)
        closed.findViewById<View>(R.id.close_btn).performClick()
        assertTrue(closed.isFinishing)

        val offline = Robolectric.buildActivity(TutorialPlayerActivity::class.java).setup().get()
        // Idling first lets the screen register its network callback, so there is a callback to
        // notify below.
        screening.idle(200)
        val connectivity = screening.app.getSystemService(ConnectivityManager::class.java)
        // Robolectric's shadow lists every registered callback; calling onLost with the active
        // network on each simulates the network going away.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        screening.idle(200)
        assertTrue(offline.isFinishing)
    }

    @Test
    fun `the trailer rail puts the first trailer muted over its row, unmutes on tap, and takes it off on a drag`() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val root = RecyclerView(host)
        val rail = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host, RecyclerView.HORIZONTAL, false) }
        host.setContentView(FrameLayout(host).apply { addView(root); addView(rail) })
        // The home screen's shared view model, on the app's repository classes over an in-memory database.
        val db = Room.inMemoryDatabaseBuilder(host, AppDatabase::class.java).allowMainThreadQueries().build()
        val api = Retrofit.Builder().baseUrl(EncryptionUtil.getBaseUrlSafe()).addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiService::class.java)
        val repository = RepositoryImpl(
            RemoteDataSourceImpl(api), LocalDataSourceImpl(db.getDao()),
            moviePurchaseDataSource = MoviePurchaseDataSourceImpl(db.moviePurchaseDao()),
            purchaseAcknowledgmentDataSource = PurchaseAcknowledgmentDataSourceImpl(db.moviePurchaseAcknowledgmentDao())
        )
        // Built by hand with an empty SavedStateHandle, since no activity supplies one here.
        val shared = MainActivitySharedViewModel(SavedStateHandle(), repository, GooglePlayPurchasesDataSourceImpl(db.googlePlayPurchasesDao()))
        // The adapter gets the vertical root list and the shared view model; the empty lambda
        // ignores item clicks.
        val adapter = TrailerAdapter(host, root, shared) {}
        adapter.updateItems(listOf(Movie("101", false, "The Lighthouse Keeper", "", "2024-05-10", "1h 42m", "U", "Drama", "4.2", "", url, "", false, "", SyncMediaType.SOUNDTRACK)))
        rail.adapter = adapter
        // Gives the rail time to lay out, bind its first row and attach the overlay.
        screening.idle(1500)

        // The first row's overlay: the trailer muted, its name, a volume button.
        val overlay = rail.getChildAt(0).findViewById<ViewGroup>(123)
        // Child 2 of the overlay holds the trailer's name and child 1 the volume button.
        assertEquals("The Lighthouse Keeper", (overlay.getChildAt(2) as TextView).text)
        val volume = overlay.getChildAt(1) as ImageView
        // With the trailer muted, the button shows the volume-up icon; one tap unmutes the trailer
        // and switches the icon to volume-off.
        assertEquals(R.drawable.ic_baseline_volume_up_24, shadowOf(volume.drawable).createdFromResId)
        volume.performClick()
        assertEquals(R.drawable.ic_baseline_volume_off_24, shadowOf(volume.drawable).createdFromResId)

        // A press at x=100 followed by a move to x=10 in the same row is a 90-pixel leftward drag
        // across the rail.
        rail.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 10f, 0))
        rail.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10f, 10f, 0))
        screening.idle(1000)
        // After the drag and a second of idling, the first row no longer contains the overlay.
        assertNull(rail.getChildAt(0).findViewById<View>(123))
    }
}
