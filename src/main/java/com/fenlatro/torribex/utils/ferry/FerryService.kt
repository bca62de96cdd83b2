/*
 * Each start command with a DownloadEntity puts the service in the foreground, starts one shared
 * progress-notifier coroutine, seeds the entity's entry in Ferry.progressMap at 0 and passes a
 * cold download flow to startDownloadJob. The flow signs and sends the request, decrypts and
 * parses the reply, and maps its codes to DownloadResult values. It then streams each file with
 * progress, checks the track checksum, and saves the entity and its sync settings. Completion
 * callbacks write logs from the fetched map and notify Ferry's fragment. The service stops once
 * Ferry.jobs is empty, and all work runs on Dispatchers.IO under a SupervisorJob cancelled in
 * onDestroy.
 */
package com.fenlatro.torribex.utils.ferry

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import api.ApiService
import app.repository.impl.AppRepository
import app.ui.MoviePurchaseInfo
import app.util.buildSignedParams
import com.fenlatro.torribex.MyApp
import com.fenlatro.torribex.R
import com.fenlatro.torribex.core.database.specs.GooglePlayPurchasesDataSource
import com.fenlatro.torribex.core.database.specs.MovieDataSource
import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource
import com.fenlatro.torribex.core.database.specs.SyncConfigDataSource
import com.fenlatro.torribex.data.model.CfiUrlInfo
import com.fenlatro.torribex.data.model.GetValidUrlModel
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.data.source.local.entity.DownloadingMovieMeta
import com.fenlatro.torribex.data.source.local.entity.latest.SyncConfigEntity
import com.fenlatro.torribex.data.source.local.entity.latest.TrackType
import com.fenlatro.torribex.utils.sync.SyncFileManager
import com.google.gson.Gson
import crypto.PayloadDecryptor
import download.DownloadItem
import java.io.File
import java.security.MessageDigest
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import okhttp3.Request
import org.json.JSONObject

/**
 * Foreground service that downloads what a sync needs for one content (extra "ferrymodel"): it
 * asks the backend for signed URLs (track/get-valid-url, srt/get-valid-url for captions,
 * track/get-cfi-url with "onlyCfi"), then fetches the track, the captions and the index files
 * (every language's index with "multipleCfi") into filesDir/Documents/AudioTrack_<id>, reporting
 * progress through Ferry's listeners. It stops once no download is left.
 */
class FerryService : HiltFerryService(), CoroutineScope {

    /**
     * These must be assigned before onStartCommand runs; reading a lateinit property earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var repository: AppRepository
    lateinit var serviceApi: ApiService
    lateinit var googlePlayPurchasesDataSource: GooglePlayPurchasesDataSource
    lateinit var movieDataSource: MovieDataSource
    lateinit var moviePurchaseDataSource: MoviePurchaseDataSource
    lateinit var syncConfigDataSource: SyncConfigDataSource

    /**
     * SupervisorJob keeps one failed child coroutine launched here from cancelling the others or
     * the notifier.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    private val notificationId = NOTIFICATION_ID
    /**
     * The null check in onStartCommand makes repeated starts share one notifier.
     */
    private var notifierJob: Job? = null

    /** The files each download fetched, for the COMPLETE logs. */
    private val fetched = mutableMapOf<String, List<Pair<File, DownloadingMovieMeta>>>()

    override fun onBind(intent: Intent?): IBinder? = null

    @Suppress("DEPRECATION")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val entity = intent?.getParcelableExtra<DownloadEntity>("ferrymodel")
        // A null intent, or one missing the extra, downloads nothing and only stops the service if
        // no job is running.
        if (entity == null) {
            stopIfIdle()
            return START_NOT_STICKY
        }
        val onlyCfi = intent.getBooleanExtra("onlyCfi", false)
        val multipleCfi = intent.getBooleanExtra("multipleCfi", false)
        val builder = NotificationCompat.Builder(this, MyApp.channelId)
            .setSmallIcon(R.drawable.ic_launch)
            .setContentTitle(getString(R.string.app_name))
            .setOngoing(true)
            .setSilent(true)
            .setProgress(100, 0, false)
        val notification = builder.build()
        // Below Android 10 no foreground service type is passed; from Android 10 on, the data-sync
        // type is declared.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0
        ServiceCompat.startForeground(this, notificationId, notification, type)
        if (notifierJob == null) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notifierJob = launch { progressNotifier(builder, manager, this@FerryService, notification) }
        }
        Ferry.progressMap[entity.contentId] = 0
        // The flow is cold, so nothing is requested until startDownloadJob collects it.
        startDownloadJob(entity, downloadFlow(entity, onlyCfi, multipleCfi), Ref.LongRef().apply { element = 1000 }, 2, onlyCfi, this)
        // A download that ended without success (error, refusal) is still tracked: drop it.
        val downloadJob = Ferry.jobs[entity.contentId]
        downloadJob?.invokeOnCompletion {
            Ferry.pendingQueue.remove(entity)
            // The identity check ensures that an older job's completion never removes a newer job
            // registered for the same content.
            if (Ferry.jobs[entity.contentId] === downloadJob) {
                Ferry.jobs.remove(entity.contentId)
                stopIfIdle()
            }
        }
        return START_NOT_STICKY
    }

    private fun downloadFlow(entity: DownloadEntity, onlyCfi: Boolean, multipleCfi: Boolean): Flow<Pair<DownloadEntity, DownloadResult>> = flow {
        // onlyCfi takes priority over type: a subtitle entity with onlyCfi still uses
        // track/get-cfi-url.
        val path = when {
            onlyCfi -> "track/get-cfi-url"
            entity.type == TrackType.SUBTITLE -> "srt/get-valid-url"
            else -> "track/get-valid-url"
        }
        val params = JSONObject()
            .put("content_id", entity.contentId)
            .put("lang", entity.language)
            .put("theater_name", entity.theaterName)
            .put("showtime", entity.showTime)
        val payload = buildSignedParams(this@FerryService, params, path) ?: throw FerryException("No payload for $path")
        val reply = when (path) {
            "track/get-cfi-url" -> serviceApi.fetchCfiOnlyContent(payload)
            "srt/get-valid-url" -> serviceApi.fetchSrtContent(payload)
            else -> serviceApi.fetchDownloadContent(payload)
        }
        // The reply payload is decrypted to JSON before parsing, and the model's code, not the
        // HTTP status, decides the outcome.
        val model = Gson().fromJson(PayloadDecryptor.decrypt(reply.payload), GetValidUrlModel::class.java)
        when (model.code) {
            200 -> {}
            // For 401 and 402 the flow emits one ErrorCode and ends, with no files fetched and no
            // pending entry added.
            401 -> return@flow emit(entity to DownloadResult.ErrorCode(BillingError.TokenExpire(model.code)))
            402 -> return@flow emit(entity to DownloadResult.ErrorCode(BillingError.PurchaseError(model.code, MoviePurchaseInfo(isPremium = true))))
            else -> return@flow emit(entity to DownloadResult.Error(model.message, null))
        }
        val track = model.payload.track
        val id = entity.contentId
        // The first progress logs START, so it goes out once the download has its id. From then
        // until it completes or fails the download is pending: a user's cancel logs CANCEL.
        entity.downloadId = track.downloadId.toString()
        if (entity !in Ferry.pendingQueue) Ferry.pendingQueue.add(entity)
        emit(entity to DownloadResult.Progress(0))
        val files = mutableListOf<Pair<File, DownloadingMovieMeta>>()
        if (!onlyCfi && entity.type == TrackType.AUDIO) {
            // Only an audio entity fetches the track file, and only when trackUrl is present.
            track.trackUrl?.let { files.add(File(SyncFileManager.getTrackFilePath(id)) to DownloadingMovieMeta(it, entity.language)) }
        }
        if (!onlyCfi && entity.type == TrackType.SUBTITLE) {
            // Only caption files in the entity's language are kept; if none match, no caption file
            // is fetched.
            track.srtUrlInfoList.orEmpty().filter { it.cfiLang == entity.language }.forEach {
                files.add(File(SyncFileManager.getSubtitleFilePath(id, it.cfiLang)) to DownloadingMovieMeta(it.cfiUrl, it.cfiLang))
            }
        }
        // With multipleCfi every listed index is kept, otherwise only the entity's language. An
        // empty result falls back to the single track.cfiUrl, tagged with the entity's language.
        val indexes = track.cfiUrlInfoList.orEmpty().filter { multipleCfi || it.cfiLang == entity.language }
            .ifEmpty { listOf(CfiUrlInfo(track.cfiUrl, entity.language)) }
        indexes.forEach {
            files.add(File(SyncFileManager.getIndexFilePath(id, it.cfiLang)) to DownloadingMovieMeta(it.cfiUrl, it.cfiLang, true))
        }
        val client = Ferry.createHttpClient()
        // Files download one after another in the order they were added: the track or captions
        // first, then the indexes.
        files.forEachIndexed { index, (file, meta) ->
            try {
                // Checked before each request, so a cancelled job stops between files as well as
                // during reads.
                currentCoroutineContext().ensureActive()
                file.parentFile?.mkdirs()
                client.newCall(Request.Builder().url(meta.url).build()).execute().use { response ->
                    val body = response.body
                    // A failed or empty reply ends the whole flow with FerryException, and files
                    // already written are kept.
                    if (!response.isSuccessful || body == null) throw FerryException("HTTP ${response.code} for ${file.name}")
                    val length = body.contentLength()
                    var done = 0L
                    var last = -1
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(64 * 1024)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                currentCoroutineContext().ensureActive()
                                output.write(buffer, 0, read)
                                done += read
                                // When the length is unknown (contentLength -1), this file's part
                                // stays 0, so progress moves only when a whole file finishes.
                                val part = if (length > 0) (done * 100 / length).toInt() else 0
                                // Each file counts equally: the second of four files at 50% gives
                                // (100 + 50) / 4 = 37.
                                val progress = (index * 100 + part) / files.size
                                // Emits only when the integer percentage changes, so the 64 KB
                                // read loop does not flood collectors.
                                if (progress != last) {
                                    last = progress
                                    emit(entity to DownloadResult.Progress(progress))
                                }
                            }
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Cancelled (its folder already cleared): the partial file goes, and the folder if empty.
                file.delete()
                file.parentFile?.delete()
                // Rethrowing keeps cancellation propagating instead of letting the flow continue
                // to the next file.
                throw e
            }
        }
        // The SHA-256 of the whole track file, read fully into memory, is compared as lowercase
        // hex. An empty server checksum skips the check.
        if (!onlyCfi && entity.type == TrackType.AUDIO && track.checksum.isNotEmpty() &&
            MessageDigest.getInstance("SHA-256").digest(File(SyncFileManager.getTrackFilePath(id)).readBytes())
                .joinToString("") { "%02x".format(it) } != track.checksum
        ) {
            // On a mismatch the file stays on disk, and neither the repository nor fetched is
            // updated.
            return@flow emit(entity to DownloadResult.Error("Checksum mismatch", null))
        }
        // Kept until a completion callback removes it to write one log per file.
        fetched[id] = files
        entity.checkSum = track.checksum
        entity.movieIntervalTime = track.intermission_time
        entity.cfiLanguages = indexes.joinToString(",") { it.cfiLang }
        // A CFI-only run updates an existing download; a full run adds one.
        if (onlyCfi) repository.updateDownload(entity) else repository.addDownload(entity)
        track.syncConfigs?.let {
            // Missing server values default to background sync off, 20 attempts and a 30-second
            // retry period.
            syncConfigDataSource.insertOrUpdate(
                SyncConfigEntity(id, entity.trackId, it.isBackgroundSyncEnabled ?: false, it.attempts ?: 20, it.retryPeriodInSecs ?: 30)
            )
        }
        emit(entity to DownloadResult.Success(entity))
    }

    /**
     * Runs downloadCompleteTasks in this service's scope, so it is cancelled along with the
     * service.
     */
    fun launchDownloadCoroutine(entity: DownloadEntity, cfiOnly: Boolean, status: DownloadResult): Job =
        launch { downloadCompleteTasks(cfiOnly, entity, status) }

    fun callCfiOnlyCompleteTasks(entity: DownloadEntity, status: DownloadResult) {
        completeTasks(entity, status, true)
    }

    fun callAudioCompleteTasks(entity: DownloadEntity, dir: File, status: DownloadResult) {
        completeTasks(entity, status, false)
    }

    fun callSubtitleCompleteTask(entity: DownloadEntity, dir: File, status: DownloadResult) {
        completeTasks(entity, status, false)
    }

    /**
     * One COMPLETE log per fetched file, the downloads screen told, and the service stopped when
     * nothing is left.
     */
    private fun completeTasks(entity: DownloadEntity, status: DownloadResult, cfiOnly: Boolean) {
        // Removing the entry means a second completion for the same content writes no logs.
        val files = fetched.remove(entity.contentId).orEmpty()
        files.indices.forEach { CompleteLogAction(this, entity, files, it).invoke() }
        // With no fragment registered the result is not shown, but the service still checks
        // whether to stop.
        Ferry.getFragment()?.onFerryResult(DownloadItem(entity, false, 100), status, cfiOnly)
        stopIfIdle()
    }

    private fun stopIfIdle() {
        // Stops only when Ferry.jobs holds no job, so one finished download does not end the
        // others.
        if (Ferry.jobs.isEmpty()) stopSelf()
    }

    override fun onDestroy() {
        // Cancelling the supervisor stops the notifier and every coroutine launched in this scope.
        job.cancel()
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    companion object {
        const val NOTIFICATION_ID = 12180

        fun getNotificationId(service: FerryService): Int = service.notificationId
    }
}
