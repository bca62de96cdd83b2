/*
 * Runs a sync screen for one downloaded content item. It loads the item named by the "contentId"
 * intent extra, then checks permissions, headset and microphone, and fetches the item's dead
 * zones. For theatre content it also checks the user's distance to the theatre before it starts
 * SyncService. SyncService reports back through the SyncListener callbacks, which switch the
 * play/stop button and the seek bar animation, update progress, or show dialogs; while the app is
 * in the background each callback stores a numeric code in viewModel.maxVolume instead, and
 * onResume replays it through dispatchSyncState. A volume broadcast receiver, registered from
 * onResume to onPause, keeps the volume bar in step with the view model.
 */
package com.fenlatro.torribex.ui.main

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.SeekBar
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.fenlatro.torribex.MyApp
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.DeadZone
import com.fenlatro.torribex.data.model.PermissionTypeSet
import com.fenlatro.torribex.data.model.SyncConfig
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.data.source.local.entity.latest.TrackType
import com.fenlatro.torribex.ui.permission.PermissionFragment
import com.fenlatro.torribex.ui.survey.SurveyActivity
import com.fenlatro.torribex.utils.sync.SyncEventDispatcher
import com.fenlatro.torribex.utils.sync.SyncFileManager
import com.fenlatro.torribex.utils.sync.SyncService
import com.fenlatro.torribex.worker.PostAppLogsWorker
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.SyncControllerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.android.exoplayer2.ExoPlayer
import app.util.AppLogger
import app.util.AppUtils
import app.util.LocationLiveData
import app.util.PreferenceStore
import app.util.hide
import app.util.isHeadsetConnected
import app.util.isLocationEnabled
import app.util.isNetworkConnected
import app.util.isServiceRunning
import app.util.makeVisible
import app.util.runSafely
import android.location.Location
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected
import app.util.makeInvisible
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.DownloadAction
import com.fenlatro.torribex.data.model.PlaybackAction
import com.fenlatro.torribex.data.model.SyncAction
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Ref
/**
 * Hilt entry point, so the view models it obtains are injected by Hilt. It registers itself as a
 * SyncListener with SyncEventDispatcher in doSync and removes itself in stopSync.
 */
@AndroidEntryPoint
class SyncController : HiltSyncController(), SyncListener {

    /**
     * Set in onCreate; the UI code uses safe calls, so calls made before inflation change nothing.
     */
    internal var binding: SyncControllerBinding? = null

    /**
     * Holds the current download, isSyncEnabled, the deferred-dialog code in maxVolume, and the
     * volume progress and overlay state.
     */
    val viewModel: SyncControllerViewModel by viewModels()

    /**
     * Collects audioProgress for the active sync; syncSuccessful cancels an active job before
     * starting a new one, so at most one collector runs, and stopSync cancels it.
     */
    private var syncJob: Job? = null

    /**
     * Fades in the sync animation, registers this screen as the main player listener, then starts
     * SyncService with the download, the config and, if any, the dead zones. If the service is
     * already running, only the start event is dispatched; otherwise the service is started after
     * a one-second delay. Start logging runs in parallel on IO.
     */
    internal fun doSync(dropOut: List<DeadZone>, syncConfig: SyncConfig) {
        showSeekBar()
        SyncEventDispatcher.addMainPlayerListener(this)
        launch {
            // Without a current download the service is neither started nor notified, and the
            // listener registered above stays in place.
            val downloadEntity = viewModel.currentDownload ?: return@launch

            val intent = Intent(this@SyncController, SyncService::class.java).apply {
                putExtra("downloadentity", downloadEntity)
                putExtra("sync_config", syncConfig)
                // An empty dead-zone list adds no extra, so the service sees the key as absent
                // rather than as an empty list.
                if (dropOut.isNotEmpty()) {
                    putExtra("@SyncService:list", ArrayList(dropOut))
                }
            }

            // A running service is not sent this intent; only the start event is dispatched for
            // the content.
            if (isServiceRunning(SyncService::class.java)) {
                SyncEventDispatcher.dispatchSyncStarted(downloadEntity.contentId)
            } else {
                delay(1000)
                // From Android O, a service started while the app may be in the background must be
                // a foreground service; older versions use startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent)
                } else {
                    startService(intent)
                }
                SyncEventDispatcher.dispatchSyncStarted(downloadEntity.contentId)
            }
        }

        // A separate coroutine, so the logger does not wait for the delay and service start above.
        launch(Dispatchers.IO) {
            SyncStartLogger(this@SyncController, viewModel.currentDownload).invoke()
        }
    }

    /**
     * All three are required: audio recording, phone state, and at least one of the two location
     * permissions.
     */
    private fun hasRequiredPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            this, Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED && hasLocationPermission()
    }

    private fun setupClickListeners() {
        // Does nothing until the binding has been inflated.
        val b = binding ?: return

        b.closeButton.setOnClickListener { it.onStopClicked() }
        b.syncWidget.playPauseButton.setOnClickListener { it.onPlayToggleClicked(b) }
    }

    /**
     * If the service isn't running, stops and closes at once with no dialog. Otherwise it asks for
     * confirmation. When the static player is playing and SyncService.isSyncing, confirming stops
     * with sync=true, else with sync=false; both close the screen.
     */
    private fun View.onStopClicked() {
        if (!isServiceRunning(SyncService::class.java)) {
            stopSync(sync = false, close = false)
            finish()
            return
        }

        val isRecording = SyncService.player?.isPlaying == true && SyncService.isSyncing
        val title: String
        val message: String
        val action: suspend () -> Unit
        if (isRecording) {
            title = getString(R.string.cancel_sync_heading_dialog)
            message = getString(R.string.stop_playback_dialog_message)
            // showActionDialog runs the action on IO, so it switches to Main before stopSync
            // touches views and finishes.
            action = { withContext(Dispatchers.Main) { stopSync(sync = true, close = true) } }
        } else {
            title = getString(R.string.stop_playback_dialog_heading)
            message = getString(R.string.cancel_sync_message)
            action = { withContext(Dispatchers.Main) { stopSync(sync = false, close = true) } }
        }
        showActionDialog(title, message, action)
    }

    /**
     * After onSyncFinished has set isSyncEnabled, a click stops the service and closes the screen;
     * before that, a click only changes the button icon to the stop icon.
     */
    private fun View.onPlayToggleClicked(binding: SyncControllerBinding) {
        if (viewModel.isSyncEnabled) {
            stopService(Intent(this@SyncController, SyncService::class.java))
            // stopSync updates views and calls finish, so it is moved to Main.
            launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) { stopSync(sync = false, close = true) }
            }
        } else {
            launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    binding.syncWidget.playPauseButton.setImageResource(R.drawable.stop_icon)
                }
            }
        }
    }

    /**
     * A grant of either fine or coarse location counts.
     */
    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The review request completes asynchronously; onReviewFlowComplete handles the result.
     */
    private fun requestReview() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task -> onReviewFlowComplete(manager, task) }
    }

    /**
     * On success it launches the review flow. On failure in the background it stores code 102, so
     * onResume shows the survey dialog; in the foreground it shows the movie-complete alert
     * directly.
     */
    private fun onReviewFlowComplete(
        manager: ReviewManager,
        task: Task<ReviewInfo>
    ) {
        if (task.isSuccessful) {
            val flow = manager.launchReviewFlow(this@SyncController, task.result)
            flow.addOnCompleteListener { onReviewLaunched(it) }
        } else if (MyApp.isAppInBackground) {
            viewModel.maxVolume = 102
        } else {
            AppUtils.showAlert(
                this@SyncController,
                getString(R.string.movie_complete_heading_dialog),
                getString(R.string.movie_complete_message_dialog)
            )
        }
    }

    private fun onReviewLaunched(task: Task<*>) {}

    /**
     * Reads the contentId extra, loads the download and its sync config, fills in the title and
     * soundtrack text, then calls sync. A missing id or download logs an error and stops, and the
     * screen stays without content.
     */
    private fun loadMovieData() {
        lifecycleScope.launch {
            val contentId = intent.getStringExtra("contentId") ?: run {
                AppLogger.error(TAG, "contentId is null!")
                return@launch
            }

            val download = viewModel.fetchDownloadByContentId(contentId) ?: run {
                AppLogger.error(TAG, "No download entity found!")
                return@launch
            }

            val syncConfig = viewModel.fetchSyncConfiguration(contentId)

            binding?.let { b ->
                launch(Dispatchers.Main) { posterBindCoroutine(b, download) }
                b.syncWidget.apply {
                    // A TextView marquee scrolls only while the view is selected.
                    titleText.isSelected = true
                    titleText.text = download.contentName
                    titleText.contentDescription = download.contentName
                    // Capitalises the first character of the language label, e.g. "english"
                    // becomes "English".
                    trackLanguageText.text = getString(
                        R.string.soundtrack,
                        download.language_label.replaceFirstChar { it.uppercaseChar() }
                    )
                }
            }

            sync(download, syncConfig)
        }
    }

    /**
     * Starts a sync with no distance check; it only needs location services switched on. If they
     * are off, it dispatches a sync result for movieId and shows the GPS alert instead.
     */
    internal fun movieOnDemand(
        movieId: String,
        dropOut: List<DeadZone>,
        syncConfig: SyncConfig
    ): Job {
        return launch {
            if (!isLocationEnabled(this@SyncController)) {
                hideProgress()
                SyncEventDispatcher.dispatchSyncResult(movieId)
                withContext(Dispatchers.Main) {
                    AppUtils.showAlert(
                        this@SyncController,
                        getString(R.string.gps_turned_off_heading_dialog),
                        getString(R.string.gps_turned_off_message_dialog_for_movie_on_demand)
                    )
                }
                return@launch
            }

            AppLogger.error("syncservicecalled", "sync service started main activity")

            // Observes one location update and then drops its observer; doSync runs right after
            // without waiting for that update.
            getLocationLiveData()
            doSync(dropOut, syncConfig)
        }
    }

    /**
     * Edge-to-edge drawing lets content run under the system bars, so the view is padded by their
     * insets. The insets are returned unconsumed, so child views still receive them.
     */
    private fun applyInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.updatePadding(
            left = systemBars.left,
            top = systemBars.top,
            right = systemBars.right,
            bottom = systemBars.bottom
        )
        return insets
    }

    /**
     * Places a PermissionFragment over android.R.id.content and adds it to the back stack, so Back
     * removes it. AUDIO passes type 2 with the SyncController set, SUBTITLE passes type 3 with
     * ClosedCaption, and other types pass empty arguments.
     */
    private fun openPermissionScreen(type: TrackType = TrackType.AUDIO) {
        val args = Bundle()
        when (type) {
            TrackType.AUDIO -> {
                args.putInt("permissionType", 2)
                args.putParcelable("permissionSet", PermissionTypeSet.SyncController)
            }

            TrackType.SUBTITLE -> {
                args.putInt("permissionType", 3)
                args.putParcelable("permissionSet", PermissionTypeSet.ClosedCaption)
            }

            else -> {}
        }

        // Only fragment creation is inside this try; the transaction runs later in the launched
        // coroutine.
        try {
            val fragment = PermissionFragment().apply { arguments = args }
            launch(Dispatchers.Main) {
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .addToBackStack(null)
                    .commit()
            }
        } catch (_: Exception) {
        }
    }

    // Shows the dialog that was deferred while the app was in the background.
    private fun dispatchSyncState() {
        // Codes map to the callbacks that stored them; e.g. setSyncing(true) in the background
        // stores 1032, which replays showGpsOffPopup(true).
        when (viewModel.maxVolume) {
            101 -> showHeadphoneRemovedDialog()
            102 -> showSurveyDialog()
            1031 -> showGpsOffPopup(false)
            1032 -> showGpsOffPopup(true)
            104 -> showGeofenceDeleteDialog()
            105 -> showGeofencePauseDialog()
            106 -> showSyncAttemptsExceededDialog()
            107 -> showAttemptExceededDialog()
            108 -> showMovieIntermissionDialog()
            109 -> showMoviePlaybackDialog()
            else -> return
        }
        // 110 has no case, so the same dialog is not shown again on the next resume; unknown codes
        // return before this reset.
        viewModel.maxVolume = 110
    }

    /**
     * Acts only while the service runs: it stops playback, stops syncing without closing the
     * screen, resets the button to play, then shows the intermission dialog or defers it as code
     * 108.
     */
    private fun pauseMovieAction() {
        if (!isServiceRunning(SyncService::class.java)) return

        launch(Dispatchers.Main.immediate) {
            PlaybackStopAction(this@SyncController).invoke()
        }

        stopSync(sync = false)

        binding?.syncWidget?.playPauseButton?.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.play_icon)
        )
        binding?.syncWidget?.playPauseButton?.contentDescription =
            getString(R.string.acc_play_movie_btn_syncView)

        if (MyApp.isAppInBackground) {
            viewModel.maxVolume = 108
        } else {
            showMovieIntermissionDialog()
        }
    }

    /**
     * Hides the seek bar container, then over 500 ms fades the sync animation in and the container
     * alpha out; the sync animation is made visible when the fade ends.
     */
    private fun showSeekBar() {
        val b = binding ?: return
        val container = b.syncWidget.seekbarContainer
        container.hide()

        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { updateSeekBarAlpha(b, it) }
            duration = 500
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    b.syncWidget.syncAnimation.makeVisible()
                }
            })
        }
        animator.start()
    }

    /**
     * Cross-fades the two views, e.g. an animated value of 0.25 gives the animation alpha 0.25 and
     * the container alpha 0.75.
     */
    private fun updateSeekBarAlpha(
        binding: SyncControllerBinding,
        animation: ValueAnimator
    ) {
        val value = animation.animatedValue as Float
        binding.syncWidget.syncAnimation.alpha = value
        binding.syncWidget.seekbarContainer.alpha = 1f - value
    }

    /**
     * The survey URL comes from preferences. On OK it requests a review, then opens SurveyActivity
     * when the network is up and the URL is not blank; otherwise it dismisses and closes the
     * screen.
     */
    private fun showSurveyDialog() {
        val clickUrl =
            PreferenceStore.getStringValue(this, "movieCompleteSurvey")
        AppUtils.showDialogWithOk(
            this,
            getString(R.string.movie_complete_heading_dialog),
            getString(R.string.movie_complete_message_dialog)
        ) { dialog ->
            requestReview()

            if (isNetworkConnected && !clickUrl.isNullOrBlank()) {
                startActivity(
                    Intent(this@SyncController, SurveyActivity::class.java).apply {
                        putExtra("movieCompleteSurvey", clickUrl)
                    }
                )
                dialog.dismiss()
            } else {
                dialog.dismiss()
                finish()
            }
        }
    }

    /**
     * Yes dismisses and runs the action in lifecycleScope on IO, so the action is cancelled if the
     * activity is destroyed and must switch to Main itself for UI work. No only dismisses.
     */
    fun showActionDialog(
        title: String,
        message: String,
        action: suspend () -> Unit
    ) {
        AppUtils.showYesNoDialog(
            this,
            title,
            message,
            { dialog ->
                dialog.dismiss()
                lifecycleScope.launch(Dispatchers.IO) { action() }
            },
            { dialog -> dialog.dismiss() }
        )
    }

    /**
     * OK closes the screen, because geofenceDelete has already removed the content.
     */
    private fun showGeofenceDeleteDialog() {
        AppUtils.showDialogWithOk(
            this,
            getString(R.string.geofence_delete_heading_dialog),
            getString(R.string.geofence_delete_message_dialog)
        ) { dialog ->
            dialog.dismiss()
            finish()
        }
    }

    private fun showGeofencePauseDialog() {
        AppUtils.showAlert(
            this,
            getString(R.string.geofence_pause_heading_dialog),
            getString(R.string.geofence_pause_message_dialog)
        )
    }

    /**
     * true picks the message for both recording and on-demand use, false the on-demand-only
     * message.
     */
    private fun showGpsOffPopup(showBothRecordingAndDemand: Boolean) {
        Log.e("yessss", "showGpsOffPopup  $showBothRecordingAndDemand")
        val heading = getString(R.string.gps_turned_off_heading_dialog)
        val message = if (showBothRecordingAndDemand) {
            getString(R.string.gps_turned_off_message_dialog)
        } else {
            getString(R.string.gps_turned_off_message_dialog_for_movie_on_demand)
        }
        AppUtils.showAlert(this, heading, message)
    }

    /**
     * With a current download it cancels recording if a player exists and syncing is on, and
     * otherwise stops playback. The dialog is shown, or stored as code 101, whether or not a
     * download is loaded.
     */
    override fun headphoneUnplugged() {
        viewModel.currentDownload?.let {
            if (SyncService.player != null && SyncService.isSyncing) {
                launch(Dispatchers.IO) {
                    RecordingCancelCoroutine(this@SyncController).cancelRecording()
                }
            } else {
                launch(Dispatchers.Main.immediate) {
                    PlaybackStopAction(this@SyncController).invoke()
                }
            }
        }

        if (!MyApp.isAppInBackground) {
            launch(Dispatchers.Main) { showHeadphoneRemovedDialog() }
        } else {
            viewModel.maxVolume = 101
        }
    }

    private fun showHeadphoneRemovedDialog() {
        AppUtils.showAlert(
            this,
            getString(R.string.headphone_removed_heading_dialog),
            getString(R.string.headphone_removed_message_dialog)
        )
    }

    private fun showHeadphonesConnectedDialog() {
        AppUtils.showAlert(
            this,
            getString(R.string.headphones_connected_heading_dialog),
            getString(R.string.connect_headphones_message_dialog)
        )
    }

    private fun showMicrophoneUnavailableDialog() {
        AppUtils.showAlert(
            this,
            getString(R.string.microphone_unavailable_header),
            getString(R.string.microphone_unavailable_description)
        )
    }

    private fun showMovieIntermissionDialog() {
        AppUtils.showAlert(
            this,
            getString(R.string.movie_intermission_header),
            getString(R.string.movie_intermission_description)
        )
    }

    /**
     * Shown by refreshUi, or replayed for code 106.
     */
    private fun showSyncAttemptsExceededDialog() {
        AppUtils.showAlert(
            this,
            getString(R.string.attempt_exceeded_heading_dialog),
            getString(R.string.attempt_exceeded_message_dialog)
        )
    }

    /**
     * Shown by limitExceed, or replayed for code 107.
     */
    private fun showAttemptExceededDialog() {
        AppUtils.showAlert(
            this,
            getString(R.string.attempt_exceeded_heading_dialog),
            getString(R.string.attempt_exceeded_message_dialog)
        )
    }

    /**
     * Shown by onSyncStarted, or replayed for code 109.
     */
    private fun showMoviePlaybackDialog() {
        AppUtils.showDialogWithOk(
            this,
            getString(R.string.movie_playback),
            getString(R.string.movie_playback_description)
        ) { dialog -> dialog.dismiss() }
    }

    /**
     * If the seek bar container is already visible, it only hides the sync animation. Otherwise it
     * shows the container and cross-fades over 1000 ms, container in and animation out, and hides
     * the animation at the end; this is the reverse of showSeekBar.
     */
    internal fun updateControlsVisibility() {
        val isSeekbarVisible =
            binding?.syncWidget?.seekbarContainer?.visibility == View.VISIBLE

        if (isSeekbarVisible) {
            binding?.syncWidget?.syncAnimation?.hide()
        } else {
            binding?.syncWidget?.seekbarContainer?.apply { makeVisible() }
            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener {
                    val value = it.animatedValue as Float
                    binding?.syncWidget?.syncAnimation?.alpha = 1f - value
                    binding?.syncWidget?.seekbarContainer?.alpha = value
                }
                duration = 1000
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding?.syncWidget?.seekbarContainer?.makeVisible()
                        binding?.syncWidget?.syncAnimation?.hide()
                    }
                })
            }
            animator.start()
        }
    }

    /**
     * Pauses only on an exact match with movieIntervalTime, and an interval of 0 turns the check
     * off. E.g. with an interval of 45 it pauses when 45 is passed; a call sequence that skips
     * from 44 to 46 never pauses.
     */
    internal fun checkMovieInterval(progress: Int) {
        viewModel.currentDownload?.let { download ->
            if (download.movieIntervalTime != 0) {
                if (progress == download.movieIntervalTime) {
                    pauseMovieAction()
                }
            }
        }
    }

    /**
     * Without the fine location permission but with location on, it waits for the first location
     * and then syncs on demand with no distance check. With the permission and location on,
     * TheaterLocationCheckCopy decides by distance. With location off, either way, it alerts and
     * dispatches a sync result.
     */
    internal fun checkShowTimeAndSync(
        downloadEntity: DownloadEntity,
        dropOut: List<DeadZone>,
        syncConfig: SyncConfig
    ): Job {
        return launch {
            if (ContextCompat.checkSelfPermission(
                    this@SyncController,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (isLocationEnabled(this@SyncController)) {
                    // A missing config or a non-positive geofenceStartDistance falls back to 1500
                    // metres.
                    var startDistance = viewModel.fetchConfig()?.geofenceStartDistance ?: 1500
                    if (startDistance <= 0) startDistance = 1500
                    val locationLiveData = LocationLiveData(this@SyncController)
                    locationLiveData.observe(this@SyncController) {
                        // Removing the observers in the first callback makes this run once per
                        // call.
                        locationLiveData.removeObservers(this@SyncController)
                        movieOnDemand(downloadEntity.contentId, dropOut, syncConfig)
                    }
                    return@launch
                }
            } else if (isLocationEnabled(this@SyncController)) {
                var startDistance = viewModel.fetchConfig()?.geofenceStartDistance ?: 1500
                if (startDistance <= 0) startDistance = 1500
                val locationLiveData = LocationLiveData(this@SyncController)
                // Syncs only inside the theatre (within startDistance metres).
                val theaterCheck = TheaterLocationCheckCopy(
                    this@SyncController, locationLiveData,
                    Ref.FloatRef().apply { element = startDistance.toFloat() },
                    downloadEntity, dropOut, syncConfig
                )
                locationLiveData.observe(this@SyncController) { theaterCheck(it) }
                return@launch
            }

            // Reached only when location services are off.
            AppUtils.showAlert(
                this@SyncController,
                getString(R.string.gps_turned_off_heading_dialog),
                getString(R.string.gps_turned_off_message_dialog)
            )
            hideProgress()
            SyncEventDispatcher.dispatchSyncResult(downloadEntity.contentId)
        }
    }

    /**
     * Takes the entity from viewModel.currentDownload. It deletes the record on IO, enqueues a
     * delete log, clears the temp directory, then enqueues a one-time PostAppLogsWorker.
     */
    private fun deleteContent(contentId: String): Job {
        return launch {
            val entity = viewModel.currentDownload ?: return@launch
            // A separate child coroutine, so the log and cleanup below do not wait for the record
            // deletion.
            launch(Dispatchers.IO) { viewModel.deleteRecord(entity) }
            deleteContentLog(entity)
            SyncFileManager.clearTempDir()

            val workRequest = OneTimeWorkRequest.Builder(PostAppLogsWorker::class.java).build()
            WorkManager.getInstance(this@SyncController).enqueue(workRequest)
        }
    }

    /**
     * LiveData.observe must be called on the main thread, hence the switch; the observer removes
     * itself on the first value.
     */
    suspend fun getLocationLiveData() {
        withContext(Dispatchers.Main) {
            val locationLiveData = LocationLiveData(this@SyncController)
            locationLiveData.observe(this@SyncController) {
                locationLiveData.removeObservers(this@SyncController)
            }
        }
    }

    /**
     * Emits elapsed playback seconds each second until cancelled, e.g. a position of 65_400 ms
     * gives 65; a null source gives 0.
     */
    private fun getSyncFlow(source: ExoPlayer?): Flow<Int> {
        return flow {
            while (true) {
                emit(((source?.getCurrentPosition()?.toLong() ?: 0L) / 1000).toInt())
                delay(1000)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Logs the interruption on IO, shows the attempts dialog or stores code 106, then stops
     * syncing but keeps the screen open.
     */
    override fun refreshUi() {
        launch(Dispatchers.IO) { SyncInterruptLogger(this@SyncController, viewModel.currentDownload).log() }
        if (!MyApp.isAppInBackground) {
            showSyncAttemptsExceededDialog()
        } else {
            viewModel.maxVolume = 106
        }
        stopSync(sync = false, close = false)
    }

    /**
     * Switches to the seek bar view and the stop icon and sets the progress bar to the position
     * percent, e.g. 30_000 of 120_000 ms gives 25. It then restarts progress collection and logs
     * the success.
     */
    override fun syncSuccessful(playbackSource: ExoPlayer?, progress: Int, latency: String) {
        updateControlsVisibility()
        binding?.syncWidget?.apply {
            playPauseButton.setImageResource(R.drawable.stop_icon)
            playPauseButton.contentDescription = getString(R.string.acc_stop_movie_btn_syncView)
            playbackSource?.let {
                val percent = (
                        it.getCurrentPosition().toFloat() / it.getDuration()
                        ) * 100
                progressBar.progress = percent.toInt()
            }
        }

        syncJob?.let { if (it.isActive) it.cancel() }
        // audioProgress never completes, so this runs until stopSync or the next syncSuccessful
        // cancels it.
        syncJob = launch {
            audioProgress(playbackSource).collect(ProgressCollector(playbackSource, this@SyncController))
        }

        // Main.immediate runs the logger at once when already on the main thread, without going
        // through the dispatch queue.
        launch(Dispatchers.Main.immediate) {
            viewModel.currentDownload?.let {
                SyncSuccessLogger(this@SyncController, it, progress, playbackSource).invoke()
            }
        }
    }

    /**
     * Shows the playback dialog, or stores code 109 in the background.
     */
    override fun onSyncStarted() {
        if (!MyApp.isAppInBackground) {
            showMoviePlaybackDialog()
        } else {
            viewModel.maxVolume = 109
        }
    }

    /**
     * Sets isSyncEnabled so the next play/pause click stops the service and closes the screen. It
     * then shows the play icon and the geofence pause dialog, or stores code 105.
     */
    override fun onSyncFinished() {
        viewModel.isSyncEnabled = true
        updateControlsVisibility()
        binding?.syncWidget?.playPauseButton?.apply {
            setImageDrawable(ContextCompat.getDrawable(this@SyncController, R.drawable.play_icon))
            contentDescription = getString(R.string.acc_play_movie_btn_syncView)
        }
        if (!MyApp.isAppInBackground) {
            showGeofencePauseDialog()
        } else {
            viewModel.maxVolume = 105
        }
    }

    /**
     * The flag picks the GPS message; in the background true stores 1032 and false stores 1031.
     */
    override fun setSyncing(sync: Boolean) {
        if (!MyApp.isAppInBackground) {
            showGpsOffPopup(sync)
        } else {
            viewModel.maxVolume = if (sync) 1032 else 1031
        }
    }

    /**
     * Resets the controls, unregisters the listener, dispatches the result with syncInit for
     * SyncService.contentId, clears the static player, cancels progress collection, stops the
     * service, and finishes if close is set. Exceptions are swallowed, so a failure partway skips
     * the remaining steps.
     */
    override fun stopSync(sync: Boolean, syncInit: Boolean, close: Boolean) {
        try {
            updateControlsVisibility()
            binding?.syncWidget?.playPauseButton?.setImageResource(R.drawable.play_icon)

            SyncEventDispatcher.removeMainPlayerListener(this)
            val contentId = SyncService.contentId
            if (contentId != null) {
                SyncEventDispatcher.dispatchSyncResult(contentId, syncInit)
            } else {
                Log.d("SyncService", "Content ID is null. Cannot cancel sync.")
            }
            // With the player cleared, onStopClicked and headphoneUnplugged no longer treat
            // playback as active.
            SyncService.player = null

            syncJob?.cancel()
            stopService(Intent(this@SyncController, SyncService::class.java))

            if (close) finish()
        } catch (_: Exception) {
        }
    }

    /**
     * Checks run in order: permissions first, which opens the permission screen and returns; then
     * the headset; then the microphone. Only with a headset connected and the microphone free does
     * the dead-zone fetch and sync start.
     */
    override fun sync(downloadEntity: DownloadEntity, syncConfig: SyncConfig) {
        try {
            if (!hasRequiredPermissions()) {
                openPermissionScreen()
                return
            }

            if (!isHeadsetConnected) {
                lifecycleScope.launch(Dispatchers.Main) { showHeadphonesConnectedDialog() }
            } else if (!AppUtils.isMicrophoneInUse(this)) {
                // The content's dead zones are fetched first; theatre content then checks the
                // location, on-demand content syncs anywhere.
                lifecycleScope.launch {
                    // The ref starts empty; syncDeadZones fills it.
                    syncDeadZones(downloadEntity, Ref.ObjectRef(), syncConfig)
                }
            } else {
                lifecycleScope.launch(Dispatchers.Main) { showMicrophoneUnavailableDialog() }
            }
        } catch (_: Exception) {
        }
    }

    override fun hideProgress() {}

    override fun showProgress() {}

    /**
     * Runs SyncFailureAction for the recording path on IO, then shows the attempts dialog or
     * stores code 107.
     */
    override fun limitExceed(inputFilePath: String) {
        launch(Dispatchers.IO) { SyncFailureAction(this@SyncController, inputFilePath).invoke() }
        if (!MyApp.isAppInBackground) {
            showAttemptExceededDialog()
        } else {
            viewModel.maxVolume = 107
        }
    }

    /**
     * Logs completion and shows the survey or stores code 102. If SyncService has a content id, it
     * deletes the content and moves the current recording into the upload directory.
     */
    override fun contentFinish() {
        launch(Dispatchers.IO) { PlaybackCompleteLogger(this@SyncController, viewModel.currentDownload).invoke() }
        if (!MyApp.isAppInBackground) {
            showSurveyDialog()
        } else {
            viewModel.maxVolume = 102
        }

        val contentId = SyncService.contentId
        if (contentId != null) {
            deleteContent(contentId)
            SyncService.currentRecordingPath?.let { SyncFileManager.moveFileToDir(it, SyncFileManager.getUploadDir().path) }
        } else {
            AppLogger.error("SyncService", "Content ID is null. Cannot proceed with deletion.")
        }
    }

    /**
     * Shows the delete dialog or stores code 104, deletes the content, then stops syncing without
     * closing; the dialog's OK closes the screen.
     */
    override fun geofenceDelete() {
        if (!MyApp.isAppInBackground) {
            showGeofenceDeleteDialog()
        } else {
            viewModel.maxVolume = 104
        }

        val contentId = SyncService.contentId
        if (contentId != null) {
            deleteContent(contentId)
        } else {
            AppLogger.error("SyncService", "Content ID is null. Unable to delete content.")
        }
        stopSync(sync = false, close = false)
    }

    /**
     * Refreshes progress on system volume changes unless the user is dragging the bar, so a drag
     * isn't overwritten.
     */
    private val volumeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "android.media.VOLUME_CHANGED_ACTION"
                && viewModel.overlayVisible.value == false
            ) {
                viewModel.updateProgress()
            }
        }
    }

    /**
     * Inflates the view, enables edge-to-edge, pads R.id.main by the insets, limits the volume bar
     * to 0–100, then wires observers and clicks before loading data. Both of those need the
     * binding set first, since they do nothing on null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SyncControllerBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        enableEdgeToEdge()

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            applyInsets(v, insets)
        }

        binding?.syncWidget?.volumeControlBar?.max = 100

        addObservers()
        setupClickListeners()
        loadMovieData()
    }

    /**
     * Two-way volume binding: a drag sets overlayVisible to true and pushes the volume; while it
     * is true, view-model progress is not applied to the bar; releasing sets it back to false.
     */
    private fun addObservers() {
        viewModel.progress.observe(this@SyncController) { progress ->
            if (viewModel.overlayVisible.value == false) {
                binding?.syncWidget?.volumeControlBar?.progress = progress
            }
        }

        binding?.syncWidget?.volumeControlBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Changes set by the observer arrive with fromUser false, so they don't feed back
                // into setVolume.
                if (fromUser) {
                    viewModel.setOverlayVisible(true)
                    viewModel.setVolume(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                viewModel.setOverlayVisible(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                viewModel.setOverlayVisible(false)
            }
        })
    }

    /**
     * Also stops the service, with errors ignored by runSafely, and plays the slide-down exit with
     * no enter animation.
     */
    override fun finish() {
        super.finish()
        runSafely {
            stopService(Intent(this, SyncService::class.java))
        }
        overridePendingTransition(0, R.anim.slide_down)
    }

    /**
     * The registration is paired with unregisterReceiver in onPause. It then refreshes the volume
     * and replays any deferred dialog.
     */
    override fun onResume() {
        super.onResume()
        runSafely {
            registerReceiver(
                volumeReceiver,
                IntentFilter("android.media.VOLUME_CHANGED_ACTION")
            )
            viewModel.updateProgress()
            dispatchSyncState()
        }
    }

    override fun onPause() {
        super.onPause()
        runSafely {
            unregisterReceiver(volumeReceiver)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        val TAG = "SyncController"
    }
}

/**
 * Adapts an activity to the factory producer lambda that viewModels() takes.
 */
class ActivityViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}

/**
 * Supplies the activity's ViewModelStore as a producer lambda.
 */
class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}

/**
 * Uses the given extras producer, or the activity's default creation extras when the producer is
 * null.
 */
class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}

// Runs the given block, then stops syncing and closes the screen on the main thread.
fun SyncController.showDialog(
    block: suspend () -> Unit
) {
    // block finishes before the stop and finish run; if block throws, the screen stays open.
    lifecycleScope.launch(Dispatchers.Main) {
        block()
        withContext(Dispatchers.Main) {
            stopSync(false, false)
            finish()
        }
    }
}

// Emits the playback progress in percent once per second.
fun SyncController.audioProgress(
    mediaPlayer: ExoPlayer?,
): Flow<Int> = flow {
    // A null player emits nothing, though the loop keeps ticking. An unknown or zero duration,
    // which ExoPlayer reports as negative or zero, gives 0; e.g. 45_000 of 90_000 ms gives 50.
    while (true) {
        mediaPlayer?.let {
            val duration = it.duration
            val progress = if (duration > 0) {
                (it.currentPosition.toFloat() / duration * 100).toInt()
            } else 0
            emit(progress)
        }
        delay(1_000L)
    }
}

/**
 * Wraps a lambda as a LiveData Observer; equality follows the wrapped function, so two adapters of
 * the same lambda compare equal, e.g. for removeObserver.
 */
class LiveDataObserverAdapter<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: T) {
        return function.invoke(value)
    }
}

/**
 * Enqueues a DELETE download log for the entity's downloadId.
 */
fun SyncController.deleteContentLog(entity: DownloadEntity) {
    enqueueAppLog(
        this, AppLog.DownloadLog(
            entity.downloadId,
            DownloadAction.DELETE
        )
    )
}

/**
 * Fills the ref with the fetched dead zones, then branches: theatre content shows progress and
 * checks the location, other content syncs on demand. The returned jobs are not awaited.
 */
suspend fun SyncController.syncDeadZones(
    downloadEntity: DownloadEntity,
    deadZones: Ref.ObjectRef<List<DeadZone>>,
    config: SyncConfig,
) {
    deadZones.element = viewModel.fetchDeadZones(downloadEntity.contentId)
    val deadZonesValue = deadZones.element
    if (downloadEntity.isTheater) {
        showProgress()
        checkShowTimeAndSync(downloadEntity, deadZonesValue, config)
    } else {
        movieOnDemand(
            movieId = downloadEntity.contentId,
            dropOut = deadZonesValue,
            syncConfig = config
        )
    }
}

/**
 * LocationLiveData observer that acts on the first non-null location: it saves it, stops
 * observing, and compares its distance to the download's lat/lng against the threshold. Farther
 * away gives an alert and a sync result; within range calls doSync. A null location is ignored and
 * observing continues.
 */
class TheaterLocationCheckCopy(
    private val context: SyncController,
    private val locationLiveData: LocationLiveData,
    private val theatreLocationDifference: Ref.FloatRef,
    private val downloadEntity: DownloadEntity,
    private val deadZones: List<DeadZone>,
    private val syncConfig: SyncConfig,
) : (Pair<Boolean, Location?>) -> Unit {
    override fun invoke(pair: Pair<Boolean, Location?>) {
        onLocationReceived(pair)
    }

    fun onLocationReceived(pair: Pair<Boolean, Location?>) {
        val uLocation = pair.second
        if (uLocation != null) {
            PreferenceStore.saveLocation(
                context,
                uLocation.latitude,
                uLocation.longitude
            )
            locationLiveData.removeObservers(context)
            val theaterLocation = Location("theaterlocation").apply {
                latitude = downloadEntity.lat
                longitude = downloadEntity.lng
            }
            val distance = uLocation.distanceTo(theaterLocation)
            val difference = theatreLocationDifference.element
            context.hideProgress()
            // E.g. with a 1500 m threshold, 1600 m away shows the alert, while 1200 m, or exactly
            // 1500 m, starts the sync.
            if (distance > difference) {
                AppUtils.showAlert(
                    context,
                    context.getString(R.string.inside_theater_heading_dialog),
                    context.getString(R.string.inside_theater_message_dialog)
                )
                SyncEventDispatcher.dispatchSyncResult(downloadEntity.contentId)
            } else {
                context.doSync(deadZones, syncConfig)
            }
        }
    }
}

/**
 * When its animation ends, makes the seek bar container invisible and shows syncGifView.
 */
class SeekbarRevealListener(
    private val binding: SyncControllerBinding,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        binding.syncWidget.seekbarContainer.makeInvisible()
        binding.syncWidget.syncGifView.makeVisible()
    }
}
