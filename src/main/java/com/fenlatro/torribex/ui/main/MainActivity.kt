/*
 * Hosts the bottom-navigation tabs and drives the mini-player sync. sync() records the download
 * and config, checks the microphone permission and runs SyncDeadZoneCoroutine in lifecycleScope.
 * The top-level helpers below check show time, GPS and distance, and finally start SyncService
 * through doSyncFor. The SyncListener callbacks show alerts, log on the IO dispatcher and often
 * end in stopSync, which tears down the service, the progress job and the mini player. The helpers
 * read downloadEntity and syncConfig as shared state, so sync() must run before them and before
 * the callbacks that use downloadEntity.
 */
package com.fenlatro.torribex.ui.main

import android.Manifest
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.databinding.MainActivityBinding
import app.interstitial.data.InterstitialScreenData
import app.interstitial.ui.PosterOnlyFragment
import app.interstitial.ui.PosterWithButtonFragment
import app.repository.impl.AppRepository
import app.util.AppUtils
import app.util.LocationLiveData
import app.util.hide
import app.util.isGpsEnabled
import app.util.isServiceRunning
import app.util.makeVisible
import app.util.setupWithNavController
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.DeadZone
import com.fenlatro.torribex.data.model.MovieInfo
import com.fenlatro.torribex.data.model.SyncConfig
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.utils.broadcast.NetworkMonitorManager
import com.fenlatro.torribex.utils.sync.SyncEventDispatcher
import com.fenlatro.torribex.utils.sync.SyncService
import com.google.android.exoplayer2.ExoPlayer
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.LoadingListener

/**
 * The main screen: bottom navigation with one graph per tab (home, downloads, more), the mini
 * player that shows a sync running from here, the no-internet banner, the location and
 * microphone permission layouts, and the launch extras (interstitial, the movie to open).
 */
@AndroidEntryPoint
class MainActivity : HiltMainActivity(), SyncListener, LoadingListener {

    /**
     * Read by checkShowTimeAndSyncFor for the geofence start distance, so it must be set before
     * that runs.
     */
    lateinit var repository: AppRepository

    /**
     * Set to null in onDestroy. Every use goes through a null check or a safe call, so callbacks
     * that arrive after destruction return without touching views.
     */
    var binding: MainActivityBinding? = null

    /** The download the mini player syncs. */
    lateinit var downloadEntity: DownloadEntity

    val sharedViewModel: MainActivitySharedViewModel by viewModels()

    /**
     * The progress collection started by syncSuccessful. It is cancelled before each new one
     * starts and in stopSync, so at most one runs.
     */
    private var syncJob: Job? = null
    /**
     * Holds the defaults until sync() replaces it; doSyncFor passes it to SyncService as the
     * "sync_config" extra.
     */
    internal var syncConfig = SyncConfig()

    /**
     * Whether the permission is granted or refused, the result only re-evaluates which permission
     * layout shows.
     */
    private val locationPermission = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { updatePermissionLayouts() }

    private val microphonePermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { updatePermissionLayouts() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = MainActivityBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)
        // This runs only on a fresh start. After recreation, onRestoreInstanceState rebuilds the
        // navigation and the extras are not read again, so the movie and the interstitial are
        // handled once.
        if (savedInstanceState == null) {
            setupBottomNavigationBar()
            readExtras()
        }
        lifecycleScope.launch {
            sharedViewModel.bottomBarState.collect(MiniPlayerVisibilityCollector(this@MainActivity))
        }
        lifecycleScope.launch {
            NetworkMonitorManager(this@MainActivity).connectionState.collect(NetworkStatusCollector(this@MainActivity))
        }
        b.activityMainNoInternetView.closeNoInternetButton.setOnClickListener {
            b.activityMainNoInternetView.root.hide()
        }
        b.locationPermissionLayout.allowButton.setOnClickListener {
            locationPermission.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
        }
        b.microphonePermissionLayout.allowButton.setOnClickListener {
            microphonePermission.launch(Manifest.permission.RECORD_AUDIO)
        }
        // The close and play/pause buttons both stop with sync = true, which picks the recording
        // coroutine when the service is syncing.
        b.miniPlayerLayout.closeButton.setOnClickListener { stopSync(sync = true) }
        b.miniPlayerLayout.playPauseButton.setOnClickListener { stopSync(sync = true) }
        // The interstitial's button hands its deep link here.
        supportFragmentManager.setFragmentResultListener("requestKey", this) { _, result ->
            result.getString("deeplink")?.let { lifecycleScope.launch { DeeplinkLauncher(it, this@MainActivity).launch() } }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNavigationBar()
    }

    /**
     * Permissions can change outside the app, and the sync service can stop while the activity is
     * paused, so both are rechecked on every resume.
     */
    override fun onResume() {
        super.onResume()
        updatePermissionLayouts()
        dispatchSyncState()
    }

    private fun setupBottomNavigationBar() {
        val b = binding ?: return
        val navGraphIds = listOf(R.xml.nav_home, R.xml.nav_downloads, R.xml.nav_more)
        b.bottomNav.setupWithNavController(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.nav_host_container,
            intent = intent
        )
    }

    /**
     * "movie" opens its detail screen from Home; "show_full_screen_ad" shows the interstitial
     * described by "splashScreenData".
     */
    @Suppress("DEPRECATION")
    private fun readExtras() {
        intent.getParcelableExtra<MovieInfo>("movie")?.let { sharedViewModel.setMovieInfo(it) }
        if (!intent.getBooleanExtra("show_full_screen_ad", false)) return
        val data = intent.getStringExtra("splashScreenData")?.takeIf { it.isNotBlank() } ?: return
        // runCatching catches a malformed payload, which then counts as missing, so no
        // interstitial shows. With an image URL and blank button text the poster-only dialog
        // shows; with button text, the poster with its button shows.
        val screenData = runCatching { Gson().fromJson(data, InterstitialScreenData::class.java) }.getOrNull() ?: return
        if (screenData.imgUrl.isBlank()) return
        if (screenData.button.text.isBlank()) {
            PosterOnlyFragment.newInstance(screenData.imgUrl).show(supportFragmentManager, PosterOnlyFragment.tag)
        } else {
            PosterWithButtonFragment.newInstance(screenData).show(supportFragmentManager, "PosterWithButtonFragment")
        }
    }

    private fun updatePermissionLayouts() {
        val b = binding ?: return
        // Either precise or approximate location counts as granted.
        val hasLocation = granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION)
        if (hasLocation) b.locationPermissionLayout.root.hide() else b.locationPermissionLayout.root.makeVisible()
        // The microphone prompt waits for location. Without location only the location layout
        // shows, with location but no microphone only the microphone layout shows, and with both
        // granted both layouts are hidden.
        if (hasLocation && !granted(Manifest.permission.RECORD_AUDIO)) {
            b.microphonePermissionLayout.root.makeVisible()
        } else {
            b.microphonePermissionLayout.root.hide()
        }
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    /** Shows the mini player while a sync started from here is running. */
    private fun dispatchSyncState() {
        val b = binding ?: return
        // The isInitialized check avoids reading an unset downloadEntity before any sync. The mini
        // player shows only when a download has been chosen and SyncService is running.
        if (::downloadEntity.isInitialized && isServiceRunning(SyncService::class.java)) {
            b.miniPlayerLayout.root.makeVisible()
            b.miniPlayerLayout.contentName.text = downloadEntity.contentName
            b.miniPlayerLayout.trackLanguage.text = downloadEntity.language_label
        } else {
            b.miniPlayerLayout.root.hide()
        }
    }

    /** Location fix for the downloads screen; saved once, then observation stops. */
    suspend fun getLocationLiveData() {
        // LiveData.observe must be called on the main thread, which is why this switches to
        // Dispatchers.Main.
        withContext(Dispatchers.Main) {
            val locationLiveData = LocationLiveData(this@MainActivity)
            val observer = LocationObserver(this@MainActivity, locationLiveData)
            locationLiveData.observe(this@MainActivity) { observer(it) }
        }
    }

    /** Pauses at the movie's intermission, given the playback position in seconds. */
    fun handleIntervalCheck(seconds: Int) {
        // Requires downloadEntity to be set. A value of 0 means no intermission, and the match is
        // exact: with movieIntervalTime 3600, a call with 3600 pauses and shows the alert, while
        // 3599 or 3601 does nothing.
        if (downloadEntity.movieIntervalTime != 0 && seconds == downloadEntity.movieIntervalTime) {
            stopSync(sync = false)
            AppUtils.showAlert(this, getString(R.string.movie_intermission_header), getString(R.string.movie_intermission_description))
        }
    }

    override fun showProgress() {
        binding?.progressView?.makeVisible()
    }

    override fun hideProgress() {
        binding?.progressView?.hide()
    }

    override fun showLoader() = showProgress()

    override fun hideLoader() = hideProgress()

    override fun sync(downloadEntity: DownloadEntity, syncConfig: SyncConfig) {
        this.downloadEntity = downloadEntity
        this.syncConfig = syncConfig
        // downloadEntity and syncConfig are stored before this check. A refused microphone only
        // updates the layouts, and the permission callback does not call sync() again, so the
        // caller has to.
        if (!granted(Manifest.permission.RECORD_AUDIO)) {
            updatePermissionLayouts()
            return
        }
        lifecycleScope.launch {
            SyncDeadZoneCoroutine(downloadEntity, this@MainActivity, Ref.ObjectRef())
        }
    }

    override fun stopSync(sync: Boolean, syncInit: Boolean, close: Boolean) {
        if (::downloadEntity.isInitialized && isServiceRunning(SyncService::class.java)) {
            // The stop coroutines run only while the service is running. With sync = true and a
            // sync in progress the recording variant runs; otherwise the click variant runs.
            if (sync && SyncService.isSyncing) OnRecordingClickCoroutine(this).run() else OnClickCoroutine(this).run()
        }
        // Everything from here runs in every case: unregister, report the result for the current
        // content id if there is one, cancel the progress collection and stop the service, then
        // hide the mini player and finish if close is set.
        SyncEventDispatcher.removeMainPlayerListener(this)
        SyncService.contentId?.let { SyncEventDispatcher.dispatchSyncResult(it, syncInit) }
        syncJob?.cancel()
        SyncServiceStopper(this).invoke()
        binding?.miniPlayerLayout?.root?.hide()
        if (close) finish()
    }

    override fun syncSuccessful(playbackSource: ExoPlayer?, progress: Int, latency: String) {
        val b = binding ?: return
        // Cross-fades over 500 ms. At an animated value of 0.3, the sync animation is at alpha 0.7
        // and the seek controls at 0.3; at the end the two are fully swapped.
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500
            addUpdateListener {
                b.miniPlayerLayout.syncGifView.alpha = 1f - it.animatedValue as Float
                b.miniPlayerLayout.seekPlayerContainer.alpha = it.animatedValue as Float
            }
            addListener(MiniPlayerAnimatorListener(b))
        }.start()
        runInBackgroundLog(SyncSuccessLogger(this, downloadEntity, progress, playbackSource))
        syncJob?.cancel()
        // The previous progress job is cancelled first, so two collectors never update the same
        // views.
        syncJob = lifecycleScope.launch {
            flow<Int> { AudioProgressFlow(playbackSource) }.collect(DownloadProgressCollector(playbackSource, this@MainActivity))
        }
    }

    override fun limitExceed(inputFilePath: String) {
        runInBackgroundLog(SyncReportSender(this, inputFilePath))
        AppUtils.showAlert(this, getString(R.string.attempt_exceeded_heading_dialog), getString(R.string.attempt_exceeded_message_dialog))
    }

    override fun headphoneUnplugged() {
        AppUtils.showAlert(this, getString(R.string.headphone_removed_heading_dialog), getString(R.string.headphone_removed_message_dialog))
    }

    /**
     * Deletes the content and shows an alert, but unlike geofenceDelete and refreshUi it does not
     * call stopSync.
     */
    override fun contentFinish() {
        runInBackgroundLog(PlaybackCompleteLogger(this, downloadEntity))
        DeleteContentCoroutine(this)
        AppUtils.showAlert(this, getString(R.string.movie_complete_heading_dialog), getString(R.string.movie_complete_message_dialog))
    }

    override fun geofenceDelete() {
        DeleteContentCoroutine(this)
        AppUtils.showAlert(this, getString(R.string.geofence_delete_heading_dialog), getString(R.string.geofence_delete_message_dialog))
        stopSync(sync = false)
    }

    override fun onSyncFinished() {
        AppUtils.showAlert(this, getString(R.string.geofence_pause_heading_dialog), getString(R.string.geofence_pause_message_dialog))
    }

    override fun onSyncStarted() {
        AppUtils.showAlert(this, getString(R.string.movie_playback), getString(R.string.movie_playback_description))
    }

    override fun setSyncing(sync: Boolean) {
        AppUtils.showAlert(
            this,
            getString(R.string.gps_turned_off_heading_dialog),
            getString(if (sync) R.string.gps_turned_off_message_dialog else R.string.gps_turned_off_message_dialog_for_movie_on_demand)
        )
    }

    override fun refreshUi() {
        runInBackgroundLog { SyncInterruptLogger(this, downloadEntity).log() }
        AppUtils.showAlert(this, getString(R.string.attempt_exceeded_heading_dialog), getString(R.string.attempt_exceeded_message_dialog))
        stopSync(sync = false)
    }

    /**
     * Runs on the IO dispatcher inside lifecycleScope, so pending logs are cancelled along with
     * the activity.
     */
    private fun runInBackgroundLog(block: () -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) { block() }
    }

    override fun onDestroy() {
        // Unregistered before binding is cleared, so this activity stops being a registered player
        // listener once it is destroyed.
        SyncEventDispatcher.removeMainPlayerListener(this)
        binding = null
        super.onDestroy()
    }
}

/**
 * The show must have started and the user be inside the theatre (the config's geofence start
 * distance, 1500 m when unset) before the mini player syncs.
 */
internal fun checkShowTimeAndSyncFor(activity: MainActivity, entity: DownloadEntity, deadZones: List<DeadZone>) {
    // The checks run in order: show time, then GPS, then distance. Each failure hides the progress
    // view, shows an alert and ends only this coroutine.
    activity.launch {
        if (entity.showTime > app.util.DateUtils.getCurrentDateTime()) {
            activity.hideProgress()
            AppUtils.showAlert(
                activity,
                activity.getString(R.string.movie_not_started_heading_dialog),
                activity.getString(R.string.movie_not_started_message_dialog)
            )
            return@launch
        }
        if (!activity.isGpsEnabled) {
            activity.hideProgress()
            AppUtils.showAlert(
                activity,
                activity.getString(R.string.gps_turned_off_heading_dialog),
                activity.getString(R.string.gps_turned_off_message_dialog)
            )
            return@launch
        }
        // A missing config, or a distance of 0 or less, falls back to 1500; a configured 800 is
        // used as is, and 0 becomes 1500. The value is passed in a FloatRef to
        // TheaterLocationCheck, which then receives every location update.
        val distance = activity.repository.getConfig()?.geofenceStartDistance?.takeIf { it > 0 } ?: 1500
        val locationLiveData = LocationLiveData(activity)
        val theaterCheck = TheaterLocationCheck(activity, locationLiveData, Ref.FloatRef().apply { element = distance.toFloat() }, entity, deadZones)
        locationLiveData.observe(activity) { theaterCheck(it) }
    }
}

/** On-demand content needs location on, then syncs wherever the user is. */
internal fun movieOnDemandFor(activity: MainActivity, contentId: String, deadZones: List<DeadZone>) {
    if (!activity.isGpsEnabled) {
        // The result is dispatched for this content before the alert, so its listeners get a
        // result even though no service is launched.
        SyncEventDispatcher.dispatchSyncResult(contentId)
        AppUtils.showAlert(
            activity,
            activity.getString(R.string.gps_turned_off_heading_dialog),
            activity.getString(R.string.gps_turned_off_message_dialog_for_movie_on_demand)
        )
        return
    }
    doSyncFor(activity, deadZones)
}

/** Starts SyncService for the mini player's download, after the START log. */
internal fun doSyncFor(activity: MainActivity, deadZones: List<DeadZone>) {
    // The order of steps matters. The activity registers as player listener and shows the mini
    // player first, the START log runs on IO, and only then does the check leave an already
    // running service alone. A second call therefore still updates the mini player and logs again.
    SyncEventDispatcher.addMainPlayerListener(activity)
    activity.binding?.miniPlayerLayout?.let { mini ->
        mini.root.makeVisible()
        mini.contentName.text = activity.downloadEntity.contentName
        mini.trackLanguage.text = activity.downloadEntity.language_label
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500
            addListener(MiniPlayerLayoutListener(activity.binding!!))
        }.start()
    }
    activity.launch(Dispatchers.IO) { SyncStartLogger(activity, activity.downloadEntity).invoke() }
    if (isServiceRunning(SyncService::class.java)) return
    val intent = Intent(activity, SyncService::class.java).apply {
        putExtra("downloadentity", activity.downloadEntity)
        putExtra("sync_config", activity.syncConfig)
        // Dead zones are attached only when there are any. They are copied into an ArrayList
        // because putExtra takes a concrete Serializable list, not a List.
        if (deadZones.isNotEmpty()) putExtra("@SyncService:list", ArrayList(deadZones))
    }
    activity.launch {
        delay(1000)
        // This runs after a one-second delay. API 26 and later need startForegroundService for a
        // service that then runs in the foreground; older versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) activity.startForegroundService(intent) else activity.startService(intent)
    }
}
