/*
 * Shows a downloaded title's subtitles as a scrolling caption list that is kept in step with a
 * background sync service. On creation it reads a contentId from the intent and fetches the
 * download entity, dead zones and sync config through the view model. It parses the SRT file into
 * the view model once, then starts CCSyncService with this activity registered as its
 * CloseCaptionDispatcher listener. After syncSuccessful delivers a position, a 100 ms main-thread
 * Runnable estimates the current position from wall-clock time, selects the subtitle there,
 * updates the progress bar and time labels, and scrolls to that line. The view model's enabled
 * flag decides whether that Runnable keeps rescheduling, and stopSeekTimer clears everything
 * posted on mainHandler.
 */
package com.fenlatro.torribex.ui.main.close_caption

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.movie2.Subtitle
import app.util.AppLogger
import app.util.AppUtils
import app.util.enqueueAppLog
import app.util.hide
import app.util.isServiceRunning
import app.util.isWiredHeadsetConnected
import app.util.makeInvisible
import app.util.makeVisible
import app.util.runBlock
import com.airbnb.lottie.LottieAnimationView
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.DeadZone
import com.fenlatro.torribex.data.model.EventLog
import com.fenlatro.torribex.data.model.PlaybackAction
import com.fenlatro.torribex.data.model.SyncAction
import com.fenlatro.torribex.data.model.SyncConfig
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.utils.sync.CCSyncService
import com.fenlatro.torribex.utils.sync.CloseCaptionDispatcher
import com.fenlatro.torribex.utils.sync.SyncFileManager
import com.fenlatro.torribex.utils.sync.SyncService
import com.google.android.material.slider.Slider
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.ArrayList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CloseCaptionActivity : Hilt_CloseCaptionActivity(), CloseCaptionListener, CoroutineScope {
    val viewModel: CloseCaptionViewModel by viewModels()
    /**
     * The getter builds the context on each access, so it can refer to supervisorJob even though
     * that property is declared below it.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + supervisorJob

    private val supervisorJob = SupervisorJob()

    /**
     * Nullable because the adapter only exists after the subtitles LiveData first emits. Earlier
     * calls through ?. simply do nothing.
     */
    private var subtitleAdapter: SubtitleAdapter ? =null
    private lateinit var startTimeText: TextView
    private lateinit var endTimeText: TextView
    private lateinit var seekBar: ProgressBar
    private lateinit var playPauseBtn: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var lottieAnimationView: LottieAnimationView
    private lateinit var fontSizeBar: Slider
    private lateinit var title: TextView
    private lateinit var closeButton: ImageView
    /**
     * Only the seek Runnable is posted here, so clearing every callback on this handler stops the
     * seek timer and nothing else.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Both widths stay 0 until the first global layout pass fills them. toggleOrientation uses
     * them as the list's size in each rotation.
     */
    private var landscapeWidth: Int = 0
    private var portraitWidth: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_close_caption)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root)) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Keeps the display awake while captions run, since the user does not touch the screen
        // during playback.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // initViews must run first because the setup calls after it read the lateinit view fields.
        // loadMovieData runs last because it writes the title and may start the service, whose
        // callbacks touch those views.
        initViews()
        setupRecyclerView()
        addObservers()
        setupSeekBar()
        setupFontSizeSlider()
        setupCloseButton()
        loadMovieData()
    }

    // observe view model state
    private fun addObservers() {
        // Each observer is tied to this activity's lifecycle, so it stops delivering once the
        // activity is destroyed.
        viewModel.getSubtitles().observe(this) { onSubtitlesLoaded(it) }
        viewModel.getSelectedIndex().observe(this) { onCurrentSubtitleChanged(it) }
        viewModel.getProgress().observe(this){ onPlaybackProgressChanged(it) }
    }

    //when subtitles loaded
    private fun onSubtitlesLoaded(list: List<Subtitle>) {
        // Each emission builds a fresh adapter and replaces the old one. Highlight or font size
        // set on the previous adapter is not carried over.
        subtitleAdapter = SubtitleAdapter(list.toList())
        recyclerView.adapter = subtitleAdapter
    }


    // on subtitle change while playing
    private fun onCurrentSubtitleChanged(index: Int?) {
        // A null selection is passed on as -1.
        subtitleAdapter?.setHighlightedIndex(index ?: -1)
    }

    // on playback progress change
    private fun onPlaybackProgressChanged(progress: Int) {
        // The seek bar's max is 100. A progress value above it, for example 101, is treated as
        // past the end: the play icon is shown and the timer stops, while the bar itself is still
        // set to the value.
        if (progress > 100) {
            playPauseBtn.makeVisible()
            playPauseBtn.setImageResource(R.drawable.ic_play_40dp)
            stopSeekTimer()
        }
        seekBar.progress = progress
    }

    // init view
    private fun initViews() {
        recyclerView = findViewById(R.id.recyclerViewSubtitles)
        seekBar = findViewById(R.id.seekBar)
        fontSizeBar = findViewById(R.id.discreteSlider)
        title = findViewById(R.id.movie_name)
        closeButton = findViewById(R.id.close_btn)
        playPauseBtn = findViewById(R.id.action_play_pause)
        lottieAnimationView = findViewById(R.id.sync_animation)
        startTimeText = findViewById(R.id.MP_track_play_time)
        endTimeText = findViewById(R.id.MP_track_play_remaining_time)
        findViewById<ImageView>(R.id.btnRotateToLandscape).setOnClickListener {
            toggleOrientation()
        }
        findViewById<ImageView>(R.id.btnRotateToPortrait).setOnClickListener {
            toggleOrientation()
        }
    }

    // load selected movie details
    private fun loadMovieData() {
        launch {
            // Without a contentId the coroutine ends after logging, so no subtitles load and no
            // service starts.
            val contentId = intent.getStringExtra("contentId") ?: run {
                Log.e("loadMovieData", "Missing contentId in intent")
                return@launch
            }
            // A null entity also ends the coroutine, leaving the screen without data.
            val entity = viewModel.fetchDownloadEntity(contentId) ?: run {
                Log.e("loadMovieData", "Missing contentId in intent")
                return@launch
            }
            viewModel.setDownloadEntity(entity)
            title.text = entity.contentName ?: "--"
            title.isSelected = true
            // A null dead-zone result is replaced by an empty list so the service always receives
            // a list.
            val list= viewModel.fetchDeadZones(contentId) ?: emptyList()
            val config= viewModel.fetchSyncConfiguration(contentId)
            loadSubtitles(entity,list,config)
        }
    }

    //load subtitle form selected file
    private fun loadSubtitles(downloadEntity: DownloadEntity,deadZones:List<DeadZone>,config: SyncConfig?) {
        // The subtitle path is derived from the entity's contentId and language, so each language
        // has its own file.
        val subtitlePath=SyncFileManager.getSubtitleFilePath(downloadEntity.contentId,downloadEntity.language)
        try {
            val subtitleFile = File(subtitlePath)
            // When the file is missing, only a debug log is written and the sync service is not
            // started.
            if (subtitleFile.exists()) {
                loadSubtitleFile(subtitleFile)
                // Parsing comes before starting the sync, so the subtitles are already in the view
                // model when the service reports positions.
                startSubtitleSync(downloadEntity, deadZones,config)
            } else {
                AppLogger.debug("CloseCaptionActivity", "Subtitle file not found: $subtitlePath")
            }
        } catch (e: Exception) {
            AppLogger.error("CloseCaptionActivity", "Error loading subtitles", e)
        }
    }

    // parse the subtitle file only when no subtitles are loaded yet
    private fun loadSubtitleFile(file: File) {
        runBlock {
            // This guard means a restart from the play button, which calls loadMovieData again,
            // reuses the list already parsed instead of reading and emitting it again.
            if (viewModel.getSubtitles().value.isNullOrEmpty()) {
                val parsedSubtitle = SrtParser().parse(file)
                viewModel.setSubtitles(parsedSubtitle.getSubtitles())
            }
        }
    }

    /**
     * Rotates only the list view by 90 degrees; the activity's own orientation is unchanged. A
     * recycler rotation of exactly 0 counts as portrait.
     */
    private fun toggleOrientation() {
        val isPortrait = recyclerView.rotation == 0f
        val newRotation = if (isPortrait) 90f else 0f
        val headerContainer: LinearLayout = findViewById(R.id.headerContainer)
        val lowerContainer: LinearLayout = findViewById(R.id.lowerContainer)
        val btnRotateToPortrait = findViewById<ImageView>(R.id.btnRotateToPortrait)
        val parentWidth = (recyclerView.parent as ViewGroup).width
        // Going to landscape, the width becomes landscapeWidth (the measured cc_container height)
        // and the height becomes the parent's current width. For example, a container height of
        // 1800 and a parent width of 1080 give 1800 by 1080, which fills the screen once turned.
        // Going back, the width returns to MATCH_PARENT and the height to portraitWidth.
        val newSize = if (isPortrait) landscapeWidth else portraitWidth
        val params = recyclerView.layoutParams
        params.width = if (isPortrait) newSize else ViewGroup.LayoutParams.MATCH_PARENT
        params.height = if (!isPortrait) newSize else parentWidth
        recyclerView.layoutParams = params
        if (isPortrait) {
            recyclerView.animate().rotation(newRotation)
            // The header and lower controls are hidden in landscape so the rotated list has the
            // whole screen.
            headerContainer.visibility = View.GONE
            lowerContainer.visibility = View.GONE
            btnRotateToPortrait.visibility = View.VISIBLE
            btnRotateToPortrait.animate().alpha(1f).setDuration(200).start()
        } else {
            recyclerView.animate().rotation(newRotation)
            headerContainer.visibility = View.VISIBLE
            // The button is set to GONE only when the fade ends, so it stays visible while fading
            // out.
            btnRotateToPortrait.animate().alpha(0f).setDuration(200).withEndAction {
                btnRotateToPortrait.visibility = View.GONE
            }.start()
            lowerContainer.visibility = View.VISIBLE
        }
        // The adapter is told to center its rows in landscape and not in portrait.
        subtitleAdapter?.setCentered(isPortrait)
    }

    private fun scrollToCurrentSubtitle() {
        // Does nothing while no subtitle is selected.
        val currentIndex = viewModel.getSelectedIndex().value ?: return
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // The first jump makes the target row get laid out. The posted call runs after that layout
        // pass, when findViewByPosition can find the row and center it.
        layoutManager.scrollToPosition(currentIndex)
        recyclerView.post {
           scrollToPosition(layoutManager,currentIndex)
        }
    }

    // center the item when it is laid out, otherwise scroll to it
    private fun scrollToPosition(layoutManager: LinearLayoutManager, currentIndex: Int) {
        layoutManager.findViewByPosition(currentIndex)?.let { itemView ->
            val itemHeight = itemView.height
            val recyclerViewHeight = recyclerView.height
            // Example: a list 1000 px tall and a row 200 px tall give an offset of (1000 - 200) /
            // 2 = 400, which centers the row. A row as tall as the list or taller is pinned to the
            // top with offset 0.
            val offset = if (itemHeight >= recyclerViewHeight)
                0 else (recyclerViewHeight - itemHeight) / 2
            layoutManager.scrollToPositionWithOffset(currentIndex, offset)
        } ?: run {
            // If the row is still not laid out, the list falls back to a smooth scroll that ends
            // with the row in view.
            recyclerView.smoothScrollToPosition(currentIndex)
        }
    }

    // close activity on close click and cancel retry if attempted before
    private fun setupCloseButton() {
        // There are three paths. With no running service the screen just closes. Once playback has
        // started, a STOP playback log is queued and the screen closes without asking. While
        // syncing is still in progress, the user must confirm before the sync is cancelled.
        closeButton.setOnClickListener {
            if (!isServiceRunning(CCSyncService::class.java)) {
                this.finish()
            } else {
                if (SyncService.isPlaybackStarted) {
                    launch(Dispatchers.Default) {
                        runBlock {
                            viewModel.getDownloadEntity() ?: return@runBlock
                            // A null player makes position null, so the log parameter becomes the
                            // text "null".
                            val position = SyncService.player?.currentPosition
                            val params = position.toString()
                            // Wireless means no wired headset is connected. The same rule is used
                            // in every log this class queues.
                            val isWireless = !this@CloseCaptionActivity.isWiredHeadsetConnected
                            enqueueAppLog(this@CloseCaptionActivity, AppLog.PlaybackLog(viewModel.getDownloadEntity()!!.downloadId, PlaybackAction.STOP,params,isWireless))
                        }
                    }
                    this.finish()
                } else {
                    // Confirming queues a CANCEL sync log with the service's retry count. If a
                    // recording exists, it is moved into the temp directory and queued for upload,
                    // with the download id, attempt, wireless flag and movie id sent as JSON.
                    // Declining only closes the dialog.
                    AppUtils.showYesNoDialog(this, getString(R.string.stop_playback_dialog_heading), getString(R.string.cancel_sync_message),  yesListener = {
                        it.dismiss()
                        //send retry cancel logs
                        launch(Dispatchers.Default) {
                            runBlock {
                                viewModel.getDownloadEntity()?:return@runBlock
                                val contentId=viewModel.getDownloadEntity()!!.contentId
                                val attempt=CCSyncService.retryCount
                                val isWireless = !this@CloseCaptionActivity.isWiredHeadsetConnected
                                enqueueAppLog(this@CloseCaptionActivity, AppLog.SyncLog(viewModel.getDownloadEntity()!!.downloadId, SyncAction.CANCEL,attempt,isWireless))

                                val path = CCSyncService.recordingPath
                                if (path != null) {
                                    // A null result from the move becomes an empty path passed to
                                    // the upload.
                                    val newPath = SyncFileManager.moveFileToDir(path,SyncFileManager.getTempDir().path+File.separator)
                                    val params: MutableList<EventLog> = mutableListOf()
                                    params.add(EventLog("downloadId", viewModel.getDownloadEntity()!!.downloadId))
                                    params.add(EventLog("attempt", attempt.toString()))
                                    params.add(EventLog("isWireless", isWireless.toString()))
                                    params.add(EventLog("movieId", contentId))
                                    AppLogger.debug("testRecording","params---> $params")
                                    val paramsString = Gson().toJson(params)
                                    AppLogger.debug("testRecording","params---> $paramsString")
                                    AppUtils.enqueueAudioUpload(applicationContext, newPath?:"", paramsString)
                                }
                                AppLogger.debug("testRecording",CCSyncService.recordingPath.toString())
                            }
                        }
                        this.finish()
                    }, noListener = {
                        it.dismiss()
                    })
                }
            }
        }

        // The button toggles on the view model's enabled flag. When enabled, it stops the timer
        // and the service, disables playback, shows the play icon and logs STOP. When disabled, it
        // stops any running service, shows the sync animation, hides the button and runs
        // loadMovieData again to start a new sync.
        playPauseBtn.setOnClickListener {
            if(viewModel.isEnabled()){
                stopSeekTimer()
                runBlock {
                    stopService(Intent(this@CloseCaptionActivity, CCSyncService::class.java))
                }
                viewModel.setEnabled(false)
                playPauseBtn.setImageResource(R.drawable.ic_play_40dp)
                launch(Dispatchers.Default) {
                    runBlock {
                        viewModel.getDownloadEntity() ?: return@runBlock
                        // The logged position is parsed back from the elapsed-time label, which
                        // updateSeekBar fills using AppUtils.formatDuration.
                        val position =AppUtils.parseDurationToMillis(startTimeText.text.toString())
                        val params = position.toString()
                        val isWireless = !this@CloseCaptionActivity.isWiredHeadsetConnected
                        enqueueAppLog(
                            this@CloseCaptionActivity, AppLog.PlaybackLog(
                                viewModel.getDownloadEntity()!!.downloadId,
                                PlaybackAction.STOP,
                                params,
                                isWireless
                            )
                        )
                    }
                }
            }else{
                // The service is stopped first because startSubtitleSync only starts it when
                // isServiceRunning reports false.
                runBlock {
                    stopService(Intent(this@CloseCaptionActivity, CCSyncService::class.java))
                }
                lottieAnimationView.makeVisible()
                playPauseBtn.hide()
                playPauseBtn.setImageResource(R.drawable.ic_pause_40dp)
                loadMovieData()
            }
        }
    }

    //setup font size slider to change font size of subtitle list
    private fun setupFontSizeSlider() {
        // This instance is registered only as a touch listener, so its onValueChange is not called
        // through this registration. Value changes arrive through the change listener added below.
        fontSizeBar.addOnSliderTouchListener(FontSizeSliderListener())
        fontSizeBar.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            @SuppressLint("RestrictedApi")
            override fun onStartTrackingTouch(slider: Slider) {
                // The track is drawn thicker while the thumb is dragged and returns to normal
                // thickness on release.
                slider.trackHeight = resources.getDimensionPixelSize(R.dimen.track_thickness_active)
            }

            @SuppressLint("RestrictedApi")
            override fun onStopTrackingTouch(slider: Slider) {
                slider.trackHeight = resources.getDimensionPixelSize(R.dimen.normal_track_outer_thickness)
            }
        })

        fontSizeBar.addOnChangeListener { slider, value, fromUser ->
            onFontSizeChanged(slider, value, fromUser)
        }

        // Slider values 1 to 3 map to small, medium and large labels. Any other value is labelled
        // medium.
        fontSizeBar.setLabelFormatter { value ->
            when (value.toInt()) {
                1 -> getString(R.string.font_size_small)
                2 -> getString(R.string.font_size_medium)
                3 -> getString(R.string.font_size_large)
                else -> getString(R.string.font_size_medium)
            }
        }
    }

    private fun onFontSizeChanged(slider: Slider, value: Float, fromUser: Boolean) {
        if (fromUser) {
            // Only user changes resize the text; the float value is truncated, so 2.0 becomes size
            // 2.
            subtitleAdapter?.setFontSize(value.toInt())
        }
    }

    // Custom listener class
    private inner class FontSizeSliderListener : Slider.OnSliderTouchListener, Slider.OnChangeListener {
        override fun onStartTrackingTouch(slider: Slider) = expandTrack(slider)
        override fun onStopTrackingTouch(slider: Slider) = shrinkTrack(slider)
        override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) =
            onValueChanged(slider, value, fromUser)

        private fun expandTrack(slider: Slider) {
            slider.trackHeight = resources.getDimensionPixelSize(R.dimen.track_thickness_active)
        }

        private fun shrinkTrack(slider: Slider) {
            slider.trackHeight = resources.getDimensionPixelSize(R.dimen.normal_track_outer_thickness)
        }

        private fun onValueChanged(slider: Slider, value: Float, fromUser: Boolean) {
            if (fromUser) {
                // Ignores changes until subtitles exist, so no font size is applied to an empty
                // list.
                if (viewModel.getSubtitles().value.isNullOrEmpty()) return
                subtitleAdapter?.setFontSize(value.toInt())
            }
        }
    }

    fun setLandscapeWidth(width: Int) {
        landscapeWidth = width
    }

    fun setPortraitWidth(width: Int) {
        portraitWidth = width
    }

    // set up snapping and measure the list sizes used when rotating
    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Returning true consumes every touch, so the user cannot scroll the list by hand. Its
        // position is driven only by the seek timer.
        recyclerView.setOnTouchListener { _, _ -> true }
        val snapHelper = LinearSnapHelper()
        // Scrolls settle so that the item nearest the list's center is snapped into place.
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rootLayout = findViewById<LinearLayout>(R.id.cc_container)
                // The listener removes itself on its first call, so the sizes are measured once
                // from the first real layout. portraitWidth becomes the list's portrait height and
                // landscapeWidth becomes the container's height.
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val recyclerViewHeight = recyclerView.height
                setPortraitWidth(recyclerViewHeight)
                setLandscapeWidth(rootLayout.height)
                setPortraitWidth(recyclerViewHeight)
            }
        })
    }

    private fun setupSeekBar() {
        // Progress is on a 0 to 100 scale. onPlaybackProgressChanged treats anything above 100 as
        // finished.
        seekBar.max = 100
    }

    private fun startSeekUpdates() {
        // startTime is taken once, and each tick computes the position as the synced position plus
        // elapsed wall-clock time, so late handler ticks do not add drift. Example: a sync at
        // 60000 ms followed 2500 ms later by a tick gives 62500.
        val startTime = System.currentTimeMillis()
        val currentPosition = viewModel.getPlaybackPosition()
        // getFirstStart is used here as the end bound. A synced position already past it skips the
        // timer and goes straight to the finished state.
        if (currentPosition > viewModel.getFirstStart()) {
            viewModel.setEnabled(false)
            stopSeekTimer()
            seekBar.progress = 100
            startTimeText.text = "00:00"
            endTimeText.text = "-00:00"
            playPauseBtn.setImageResource(R.drawable.ic_play_40dp)
            playPauseBtn.makeVisible()
            showContentFinishPopup()
            AppLogger.debug("TAG1ccSync","syncListener logs555---> ###########finish#########3")
        } else {
            viewModel.setEnabled(true)
            val seekRunnable = object : Runnable {
                override fun run() {
                    if (viewModel.isEnabled()) {
                        val tempOffset = System.currentTimeMillis() - startTime
                        val nextSeekPosition = currentPosition+tempOffset
                        // Updates happen only while the elapsed time since sync is at most
                        // getFirstStart. The Runnable still reschedules itself either way.
                        if (tempOffset<=viewModel.getFirstStart()) {
                            val accepted =canSeekTo(nextSeekPosition)
                            updateSeekBar(nextSeekPosition)
                            // The list scrolls only when the view model reports that a subtitle
                            // was selected at that position.
                            if(accepted){
                                scrollToCurrentSubtitle()
                            }
                        }
                        // The Runnable reschedules every 100 ms while enabled. Clearing the flag
                        // stops it at the next tick, and stopSeekTimer stops it at once.
                        mainHandler.postDelayed(this, 100)
                    }
                }
            }
            // The first tick is posted without delay so the labels update immediately after sync.
            mainHandler.post(seekRunnable)
        }
    }

    //show finish content dialog and hide timer also stop sync service
    private fun showContentFinishPopup() {
        // A null flag shows nothing. A false flag shows the completion dialog and logs COMPLETE.
        // enableStateFlag is then called, so a repeat call, which updateSeekBar can make, should
        // not show the dialog again. The timer and service are stopped in every case.
        val stateFlag=viewModel.getStateFlag().value
        if (stateFlag != null) {
            if(!stateFlag){
                // Pressing OK resets the flag to false and closes the screen.
                AppUtils.showDialogWithOk(this, getString(R.string.movie_complete_heading_dialog), getString(R.string.movie_complete_message_dialog), DialogClickListener = {
                    viewModel.setStateFlag(false)
                    it.dismiss()
                    this.finish()
                })
                viewModel.enableStateFlag()
                launch(Dispatchers.Default) {
                    runBlock {
                        viewModel.getDownloadEntity() ?: return@runBlock
                        val params = "0"
                        val isWireless = !this@CloseCaptionActivity.isWiredHeadsetConnected
                        enqueueAppLog(
                            this@CloseCaptionActivity, AppLog.PlaybackLog(
                                viewModel.getDownloadEntity()!!.downloadId,
                                PlaybackAction.COMPLETE,
                                params,
                                isWireless
                            )
                        )
                    }
                }
            }
        }
        runBlock {
            stopSeekTimer()
            stopService(Intent(this@CloseCaptionActivity, CCSyncService::class.java))
        }
    }

    // start the sync service for the loaded subtitles
    private fun startSubtitleSync(downloadEntity: DownloadEntity,deadZones: List<DeadZone>,config: SyncConfig?) {
        AppLogger.debug("CloseCaptionActivity", "start sync")
        // The listener is registered before the service starts, so its first callbacks reach this
        // activity.
        CloseCaptionDispatcher.addListener(this)
        val serviceIntent = Intent(this, CCSyncService::class.java).apply {
            // These extra keys must match what CCSyncService reads.
            putExtra("downloadentity", downloadEntity)
            putExtra("sync_config", config)
            // putExtra here takes an ArrayList, so deadZones is copied into a new ArrayList.
            putExtra("@SyncService:list", ArrayList<DeadZone>(deadZones))
        }
        // If the service is already running, no new start is requested; this activity is still
        // registered as its listener.
        if (!isServiceRunning(CCSyncService::class.java)) {
            // From Android O on, a service started from here must go through
            // startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent)
            } else {
                startService(serviceIntent)
            }
        }
        launch(Dispatchers.Default) {
            try {
                // The START sync log always carries attempt 0.
                enqueueAppLog(this@CloseCaptionActivity, AppLog.SyncLog(downloadEntity.downloadId,SyncAction.START,0, !this@CloseCaptionActivity.isWiredHeadsetConnected))
            }catch (e:Exception){
                AppLogger.debug("qwert",e.toString())
            }
        }
    }

    private fun stopSeekTimer() {
        try {
            // A null token removes all callbacks and messages on the handler.
            mainHandler.removeCallbacksAndMessages(null)
        } catch (error: Exception) {
            AppLogger.debug("TAG1ccSync","stopHandler   ${error.message}")
        }
    }

    private fun canSeekTo(targetPosition: Long): Boolean {
        // selectSubtitleAt returns a nullable result; comparing with true turns null into false.
        return viewModel.selectSubtitleAt(targetPosition)==true
    }

    // update the time labels, or finish playback once the end is reached
    private fun updateSeekBar(position: Long) {
        // Progress is handed to the view model first. Its progress LiveData drives the seek bar
        // through onPlaybackProgressChanged.
        viewModel.updateProgress(position)
        // Even when called on the main thread, this launch posts the label work to run after the
        // current tick.
        launch(Dispatchers.Main) {
            try {
                // Before the end, both labels are refreshed. For example, with an end bound of
                // 120000 ms and a position of 45000 ms, the first label shows
                // formatDuration(45000) and the second formatRemaining(120000, 45000).
                if (position < viewModel.getFirstStart()) {
                    startTimeText.text = AppUtils.formatDuration(position)
                    val remaining = AppUtils.formatRemaining(viewModel.getFirstStart(), position)
                    endTimeText.text = remaining
                    AppLogger.debug("TAG1ccSync","syncListener logs222--->  $position    total---> ${viewModel.getFirstStart()}    endtime$remaining")
                } else {
                    // Reaching or passing the end bound stops the timer, shows the play icon and
                    // runs the finish popup.
                    try {
                        AppLogger.debug("TAG1ccSync","syncListener logs444---> stop")
                        stopSeekTimer()
                    } catch (error: Exception) {
                        AppLogger.debug("testlimitExceed1",error.message.toString())
                    }
                    playPauseBtn.setImageResource(R.drawable.ic_play_40dp)
                    playPauseBtn.makeVisible()
                    showContentFinishPopup()
                }
                AppLogger.debug("TAG1ccSync","syncListener logs333--->  $position    total---> ${viewModel.getFirstStart()}")
            } catch (error: Exception) {
                AppLogger.debug("TAG1ccSync",error.message.toString())
            }
        }
    }

    /**
     * Called through CloseCaptionListener when the service gives up. It hides the sync animation,
     * shows the play icon, queues a FAILURE sync log, stops the timer and the service, and shows
     * an alert.
     */
    override fun limitExceed(inputFilePath: String) {
        try {
            lottieAnimationView.makeInvisible()
            playPauseBtn.makeVisible()
            playPauseBtn.setImageResource(R.drawable.ic_play_40dp)
            launch(Dispatchers.Default) {
                runBlock {
                    viewModel.getDownloadEntity() ?: return@runBlock
                    val isWireless = !this@CloseCaptionActivity.isWiredHeadsetConnected
                    enqueueAppLog(this@CloseCaptionActivity, AppLog.SyncLog(viewModel.getDownloadEntity()!!.downloadId, SyncAction.FAILURE, 21, isWireless))
                }
            }
            stopSeekTimer()
            stopService(Intent(this, CCSyncService::class.java))
            AppUtils.showAlert(this, getString(R.string.attempt_exceeded_heading_dialog), getString(R.string.attempt_exceeded_message_dialog))
        } catch (error: Exception) {
            AppLogger.debug("testlimitExceed",error.message.toString())
        }
    }

    override fun syncSuccessful(position: Long, attempt: Int) {
        AppLogger.debug("TAG1ccSync1","syncListener logs111---> $position $attempt")
        try {
            // Any earlier seek Runnable is cleared first, so only one timer runs after a new sync.
            stopSeekTimer()
        } catch (error: Exception) {
            AppLogger.debug("TAG1ccSync",error.message.toString())
        }
        lottieAnimationView.hide()
        playPauseBtn.setImageResource(R.drawable.ic_pause_40dp)
        playPauseBtn.makeVisible()
        // The position must be stored before startSeekUpdates, which reads it back from the view
        // model.
        viewModel.setPlaybackPosition(position)
        startSeekUpdates()
        launch(Dispatchers.Default) {
            runBlock {
                AppLogger.debug("TAG1ccSync1","noooo")
                if (viewModel.getDownloadEntity()==null)return@runBlock
                // Queues two logs: SUCCESS with the attempt count, then a START playback log
                // carrying the synced position.
                enqueueAppLog(this@CloseCaptionActivity, AppLog.SyncLog(viewModel.getDownloadEntity()!!.downloadId,SyncAction.SUCCESS,attempt, !this@CloseCaptionActivity.isWiredHeadsetConnected))
                val params = position.toString()
                enqueueAppLog(this@CloseCaptionActivity, AppLog.PlaybackLog(viewModel.getDownloadEntity()!!.downloadId,PlaybackAction.START,params,!this@CloseCaptionActivity.isWiredHeadsetConnected))
            }
        }
    }

    /**
     * Closing always stops the sync service. The exit uses the slide_down animation with no enter
     * animation.
     */
    override fun finish() {
        super.finish()
        runBlock {
            stopService(Intent(this@CloseCaptionActivity, CCSyncService::class.java))
        }
        overridePendingTransition(0, R.anim.slide_down)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the seek Runnable so it cannot touch views after destruction, and stops the
        // service in case finish was never called.
        mainHandler.removeCallbacksAndMessages(null)
        runBlock {
            stopService(Intent(this@CloseCaptionActivity, CCSyncService::class.java))
        }
        supervisorJob.cancel() // ensures cancellation of all children coroutines
    }
}
