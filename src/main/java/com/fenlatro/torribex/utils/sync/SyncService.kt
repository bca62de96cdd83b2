/*
 * Runs the microphone-to-track sync as a foreground service and keeps the sync state in its
 * companion, where other screens read it. onStartCommand checks the extras, moves the service to
 * the foreground and launches startSync once. startSync resets per-content counters, handles
 * refusals, registers the headphone receiver, starts measuring latency in parallel, and then
 * repeats its attempt step until a player exists or the attempts run out. play builds and seeks
 * the ExoPlayer, and refreshSync can later reseek it. ClipRecorder supplies every clip, and
 * onDestroy takes down the receiver, player, engine and session.
 */
package com.fenlatro.torribex.utils.sync

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import app.repository.impl.AppRepository
import app.util.AppLogger
import app.util.DateUtils
import app.util.LocationLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.fenlatro.libisabellaapi.IsabellaAPI
import com.fenlatro.torribex.MyApp
import com.fenlatro.torribex.PlaybackEngine
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.DeadZone
import com.fenlatro.torribex.data.model.SyncConfig
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Foreground service that plays a downloaded language track in sync with the screening: it
 * records a microphone clip, asks IsabellaAPI where the clip lies in the movie, and plays the
 * track from that position plus the time spent since the clip began and the output latency.
 * Each unmatched clip is one attempt; past the sync config's attempts it gives up. Started by
 * SyncController (and the main screen's mini player) with the extras "downloadentity",
 * "sync_config" and "@SyncService:list" (dead zones).
 */
class SyncService : HiltSyncService(), CoroutineScope {

    lateinit var syncClient: LocationLiveData

    lateinit var repository: AppRepository

    /**
     * Created once, on the first start command, and reused by later starts until onDestroy
     * releases it.
     */
    var mediaSession: MediaSessionCompat? = null
    var notificationBuilder: NotificationCompat.Builder? = null
    var notificationManager: NotificationManager? = null
    val notificationId = NOTIFICATION_ID

    /**
     * SupervisorJob lets the latency Deferred and the sync job fail independently, and cancelling
     * it in onDestroy stops both. Coroutines run on Main, so blocking recording is moved to
     * Dispatchers.IO.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Guards against a second start command launching a parallel sync while one is still active.
     */
    private var syncJob: Job? = null
    /**
     * Started in startSync; while it is null, awaitLatency falls back to the last stored
     * latencyMs.
     */
    private var latencyJob: Deferred<Int>? = null
    private var exoPlayer: ExoPlayer? = null
    /**
     * onDestroy unregisters the receiver only when this flag is set, because unregistering a
     * receiver that was never registered throws IllegalArgumentException.
     */
    private var receiverRegistered = false
    /**
     * Kept from the last startSync so that refreshSync can rebuild the index path without an
     * intent.
     */
    private var entity: DownloadEntity? = null
    private var config = SyncConfig()

    /**
     * Headphones pulled out: the track would go to the speaker, so playback stops.
     */
    private val noisyReceiver = object : BroadcastReceiver() {
        // The player is paused before the events are sent, so no audio reaches the speaker while
        // the stop is processed. stopSelf then leads to onDestroy, which releases the player.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                exoPlayer?.pause()
                SyncEventDispatcher.dispatchHeadphoneUnplugged()
                SyncEventDispatcher.dispatchStopSync(false, false)
                stopSelf()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    @Suppress("DEPRECATION")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing entity stops the service at once. START_NOT_STICKY keeps the system from
        // recreating the service later with a null intent.
        val entity = intent?.getParcelableExtra<DownloadEntity>("downloadentity")
        if (entity == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        val config = intent.getParcelableExtra<SyncConfig>("sync_config") ?: SyncConfig()
        val deadZones: List<DeadZone> =
            intent.getParcelableArrayListExtra<DeadZone>("@SyncService:list") ?: emptyList()
        // Every start moves the service to the foreground before any async work, because a service
        // launched as a foreground service must call startForeground promptly.
        startInForeground(entity)
        // A repeat start while a sync is active only refreshes the notification. The new intent's
        // dead zones and config are not passed to the running job.
        if (syncJob?.isActive != true) {
            syncJob = launch { startSync(entity, deadZones, config) }
        }
        return START_NOT_STICKY
    }

    private fun startInForeground(entity: DownloadEntity) {
        mediaSession = mediaSession ?: MediaSessionCompat(this, "SyncService")
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val builder = NotificationCompat.Builder(this, MyApp.channelId)
            .setSmallIcon(R.drawable.ic_launch)
            .setContentTitle(entity.contentName)
            .setContentText(entity.language_label)
            .setOngoing(true)
            .setSilent(true)
        notificationBuilder = builder
        // From Android 11 (R), the microphone type is needed to record from a foreground service.
        // Media playback is added so that the track can keep playing. Earlier versions get 0.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE or ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
        } else 0
        ServiceCompat.startForeground(this, notificationId, builder.build(), type)
        // The poster becomes the notification's large icon and the session's album art.
        Glide.with(this).asBitmap().load(entity.thumbnail).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                NotificationArtworkCallback(entity, this@SyncService).invoke(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * Refusals first (attempts already used up for this content, show not started yet), then
     * attempts until one clip is matched or the config's attempts are spent.
     */
    private suspend fun startSync(entity: DownloadEntity, deadZones: List<DeadZone>, config: SyncConfig) {
        // Attempts are counted per content. Switching content resets the count and the accumulated
        // time, while restarting the same content keeps both. For example, with 3 attempts and 2
        // already failed, a restart for the same content gets only 1 more attempt.
        if (contentId != entity.contentId) {
            attemptCount = 0
            setAccumulatedTime(0)
        }
        contentId = entity.contentId
        downloadId = entity.downloadId
        this.entity = entity
        this.config = config
        // When the attempts are already used up, the service reports it and stops without
        // recording.
        if (attemptCount >= config.attempts) {
            SyncEventDispatcher.dispatchAttemptsExceeded()
            stopSelf()
            return
        }
        if (entity.isTheater && entity.showTime > DateUtils.getCurrentDateTime()) {
            movieNotStartedCoroutine()
            SyncEventDispatcher.dispatchStopSync(false, false)
            stopSelf()
            return
        }
        // The receiver is registered only after the refusals, so the early returns above have
        // nothing to unregister.
        ContextCompat.registerReceiver(
            this, noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        receiverRegistered = true
        // The measurement is started before the first clip so that it can run while that clip
        // records on IO; runSync awaits it only once a clip has matched.
        latencyJob = async { adjustSyncLatencyCoroutine(this@SyncService) }
        // The loop ends only when exoPlayer is set or attemptCount reaches config.attempts, so
        // each pass must change one of the two.
        while (exoPlayer == null && attemptCount < config.attempts) {
            adjustSyncAccumulateCoroutine(this, entity, deadZones, config, System.currentTimeMillis())
        }
        // A null player after the loop can only mean the attempts were exhausted.
        if (exoPlayer == null) {
            // Out of attempts: the last clip goes with the failure report.
            SyncEventDispatcher.dispatchLimitExceed(currentRecordingPath ?: "")
            SyncEventDispatcher.dispatchStopSync(false, false)
            stopSelf()
            return
        }
        // Runs until the scope is cancelled in onDestroy, where the cancelled delay throws and
        // ends the loop. With background sync off, startSync returns here while the track keeps
        // playing.
        while (config.isBackgroundSyncEnabled) {
            delay(config.retryPeriodInMilliseconds)
            adjustSyncRefreshCoroutine(this)
        }
    }

    /**
     * One attempt. A clip that matches nowhere, or inside a dead zone, leaves the player unset.
     */
    suspend fun runSync(entity: DownloadEntity, deadZones: List<DeadZone>, config: SyncConfig) {
        // The clip file is named after the attempt number. For example, with attemptCount 1 the
        // clip is recording_<contentId>_2.wav, so each attempt writes its own file and
        // currentRecordingPath points at the newest one.
        val attempt = attemptCount + 1
        isSyncing = true
        val source = SyncFileManager.getIndexFilePath(entity.contentId, entity.language)
        val clip = File(SyncFileManager.getTempDir(), "recording_${entity.contentId}_$attempt.wav")
        currentRecordingPath = clip.path
        val clipStart = System.currentTimeMillis()
        // Recording blocks for RECORD_MILLIS (2 s). The sampling rate is taken from the index
        // file, and 44100 is used when the index gives no positive rate. A failed recording yields
        // -1, which is then handled like an unmatched clip.
        val position = withContext(Dispatchers.IO) {
            val rate = IsabellaAPI.get_sampling_rate(source).takeIf { it > 0 } ?: DEFAULT_SAMPLE_RATE
            if (ClipRecorder.record(clip, rate, RECORD_MILLIS)) IsabellaAPI.sync(clip.path, source) else -1
        }
        isSyncing = false
        AppLogger.debug("SyncService", "attempt $attempt matched at $position")
        // Dead-zone ranges are inclusive at both ends. With a zone of 60000..90000, a match at
        // 75000 or at exactly 90000 is rejected and counts as a failed attempt.
        if (position < 0 || deadZones.any { position in it.start..it.end }) {
            // An unmatched clip counts as one attempt and waits out the retry period before the next.
            attemptCount = attempt
            // The wait is the shorter of the config period and 3000 ms, so a period of 10000 waits
            // 3000. After the last allowed attempt there is no wait.
            if (attemptCount < config.attempts) delay(minOf(config.retryPeriodInMilliseconds, RETRY_WAIT_MILLIS))
            return
        }
        val latency = awaitLatency()
        // The seek adds the time since recording began (2 s of clip plus matching time) and the
        // output latency. For example, a match at 600000, with 2500 ms elapsed and 40 ms latency,
        // plays from 602540.
        play(entity, position + (System.currentTimeMillis() - clipStart) + latency)
        postSyncAdjustmentCoroutine(attempt, latency.toString())
    }

    private fun play(entity: DownloadEntity, positionMs: Long) {
        val track = File(SyncFileManager.getTrackFilePath(entity.contentId))
        val exo = ExoPlayer.Builder(this).build()
        exo.setMediaItem(MediaItem.fromUri(Uri.fromFile(track)))
        exo.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    SyncEventDispatcher.dispatchContentFinish()
                    stopSelf()
                }
            }
        })
        // The player is prepared and seeked before play(), so the first audio heard is already at
        // the synced position.
        exo.prepare()
        exo.seekTo(positionMs)
        exo.play()
        // Setting exoPlayer ends the attempt loop in startSync, and the companion player exposes
        // the same instance to other screens.
        exoPlayer = exo
        player = exo
        isPlaybackStarted = true
    }

    /**
     * Matches again while playing and moves the track to the new position (drift, pauses of the
     * projection). Runs only when the config allows background sync, unless forced.
     */
    suspend fun refreshSync(force: Boolean = false) {
        // Returns quietly when nothing is playing yet. A refresh never touches attemptCount, and
        // each one overwrites the same refresh_<contentId>.wav.
        val exo = exoPlayer ?: return
        val entity = entity ?: return
        if (!force && !config.isBackgroundSyncEnabled) return
        val source = SyncFileManager.getIndexFilePath(entity.contentId, entity.language)
        val clip = File(SyncFileManager.getTempDir(), "refresh_${entity.contentId}.wav")
        val clipStart = System.currentTimeMillis()
        val position = withContext(Dispatchers.IO) {
            val rate = IsabellaAPI.get_sampling_rate(source).takeIf { it > 0 } ?: DEFAULT_SAMPLE_RATE
            if (ClipRecorder.record(clip, rate, RECORD_MILLIS)) IsabellaAPI.sync(clip.path, source) else -1
        }
        // A failed match leaves playback where it is. A match is reseeked with the same formula as
        // the first play.
        if (position >= 0) exo.seekTo(position + (System.currentTimeMillis() - clipStart) + awaitLatency())
    }

    /** Output latency of the audio path in ms, 0 where the device can't tell. */
    fun measureLatency(): Int {
        // Returns 0 when the engine cannot start. Otherwise the engine runs only long enough to
        // read the output latency, and the truncated value is stored through setLatency, which is
        // the fallback that awaitLatency uses.
        if (!PlaybackEngine.initialize(this)) return 0
        PlaybackEngine.startEngine()
        val latency = PlaybackEngine.getOutputLatencyMillis().toInt()
        PlaybackEngine.stopEngine()
        setLatency(latency)
        return latency
    }

    /**
     * Awaiting a Deferred that has already completed returns its stored result, so repeated
     * refreshes do not measure again.
     */
    suspend fun awaitLatency(): Int = latencyJob?.await() ?: latencyMs

    override fun onDestroy() {
        // The scope is cancelled first so that no sync or refresh coroutine touches the player
        // after it is released below.
        job.cancel()
        if (receiverRegistered) unregisterReceiver(noisyReceiver)
        receiverRegistered = false
        exoPlayer?.release()
        // The shared reference is cleared only when it still points at this service's player.
        if (player === exoPlayer) player = null
        exoPlayer = null
        isSyncing = false
        isPlaybackStarted = false
        PlaybackEngine.destroyEngine()
        mediaSession?.release()
        mediaSession = null
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    companion object {
        const val NOTIFICATION_ID = 12178
        /**
         * Length of each recorded clip, and the time that the play and refresh positions make up
         * for along with matching.
         */
        const val RECORD_MILLIS = 2_000L
        /**
         * Upper bound on the pause between failed attempts, whatever the config's retry period.
         */
        const val RETRY_WAIT_MILLIS = 3_000L
        /**
         * Used when IsabellaAPI reports no positive sampling rate for the index file.
         */
        const val DEFAULT_SAMPLE_RATE = 44_100

        /** The track being played for the current sync; null while matching or when stopped. */
        var player: ExoPlayer? = null

        /** True while a clip is being recorded and matched. */
        var isSyncing = false
        /**
         * Set true in play and false in onDestroy.
         */
        var isPlaybackStarted = false

        /** Attempts used for [contentId]; kept after the service stops for the cancel logs. */
        var attemptCount = 0
        /**
         * Compared in startSync to decide whether attempts reset. It outlives the service, so
         * callers must also check whether the service is running.
         */
        var contentId: String? = null
        var downloadId: String? = null
        /**
         * The latest attempt's clip, sent with the limit-exceeded report.
         */
        var currentRecordingPath: String? = null

        private var accumulatedTime = 0L
        private var syncFlag = 0
        private var latencyMs = 0

        fun getAccumulatedTime() = accumulatedTime

        fun setAccumulatedTime(time: Long) {
            accumulatedTime = time
        }

        fun setSyncFlag(flag: Int) {
            syncFlag = flag
        }

        fun setLatency(latency: Int) {
            latencyMs = latency
        }
    }
}

/**
 * Records the microphone as 16-bit mono PCM and writes it as a WAV file, the form IsabellaAPI
 * matches.
 */
internal object ClipRecorder {

    /**
     * Does not check RECORD_AUDIO itself. Without the permission, the recorder is expected to fail
     * to initialise, and the state check below then returns false.
     */
    @SuppressLint("MissingPermission")
    fun record(file: File, sampleRate: Int, millis: Long): Boolean {
        // getMinBufferSize returns a negative error code for an unsupported rate or format, which
        // is caught on the next line.
        val minBuffer = AudioRecord.getMinBufferSize(
            sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
        )
        if (minBuffer <= 0) return false
        // A buffer twice the minimum gives the recorder room to keep up while the loop copies data
        // out.
        val recorder = AudioRecord(
            MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, minBuffer * 2
        )
        if (recorder.state != AudioRecord.STATE_INITIALIZED) {
            recorder.release()
            return false
        }
        // Mono 16-bit audio uses 2 bytes per sample. At 44100 Hz for 2000 ms, that is 88200
        // samples, or 176400 bytes.
        val total = (sampleRate * millis / 1000).toInt() * 2
        val pcm = ByteArrayOutputStream(total)
        val buffer = ByteArray(minBuffer)
        try {
            recorder.startRecording()
            while (pcm.size() < total) {
                // Each read is capped at the bytes still needed, so the clip stops at exactly
                // total bytes. A zero or negative result ends the loop and keeps what was read so
                // far.
                val read = recorder.read(buffer, 0, minOf(buffer.size, total - pcm.size()))
                if (read <= 0) break
                pcm.write(buffer, 0, read)
            }
        } finally {
            // The recorder is stopped and released in finally, so an exception during a read does
            // not leak it.
            recorder.stop()
            recorder.release()
        }
        // An empty capture returns false and writes no file.
        if (pcm.size() == 0) return false
        writeWav(file, pcm.toByteArray(), sampleRate)
        return true
    }

    private fun writeWav(file: File, data: ByteArray, sampleRate: Int) {
        // Builds a 44-byte little-endian RIFF header: PCM format 1, one channel, the given rate, a
        // byte rate of rate×2, block align 2 and 16 bits. The RIFF size is 36 plus the data
        // length.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data.size).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(sampleRate).putInt(sampleRate * 2).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data.size)
        // Creates the temp directory if needed. The stream then overwrites any earlier file of the
        // same name.
        file.parentFile?.mkdirs()
        file.outputStream().use {
            it.write(header.array())
            it.write(data)
        }
    }
}
