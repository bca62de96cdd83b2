package com.fenlatro.torribex.utils.sync

import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.repository.impl.AppRepository
import com.fenlatro.libisabellaapi.IsabellaAPI
import com.fenlatro.torribex.MyApp
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.DeadZone
import com.fenlatro.torribex.data.model.SyncConfig
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Foreground service that finds where the screening is for the closed-caption screen: it records
 * microphone clips and asks IsabellaAPI for their position in the movie, then reports the
 * position (plus the time since the clip began) through CloseCaptionDispatcher. Past the sync
 * config's attempts it reports the last clip instead. Started by CloseCaptionActivity with the
 * extras "downloadentity", "sync_config" and "@SyncService:list" (dead zones).
 */
class CCSyncService : HiltCCSyncService(), CoroutineScope {

    lateinit var repository: AppRepository

    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private var syncJob: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    @Suppress("DEPRECATION")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val entity = intent?.getParcelableExtra<DownloadEntity>("downloadentity")
        if (entity == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        val config = intent.getParcelableExtra<SyncConfig>("sync_config") ?: SyncConfig()
        val deadZones: List<DeadZone> =
            intent.getParcelableArrayListExtra<DeadZone>("@SyncService:list") ?: emptyList()
        val notification = NotificationCompat.Builder(this, MyApp.channelId)
            .setSmallIcon(R.drawable.ic_launch)
            .setContentTitle(entity.contentName)
            .setOngoing(true)
            .setSilent(true)
            .build()
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE else 0
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, type)
        if (syncJob?.isActive != true) {
            syncJob = launch { sync(entity, deadZones, config) }
        }
        return START_NOT_STICKY
    }

    private suspend fun sync(entity: DownloadEntity, deadZones: List<DeadZone>, config: SyncConfig) {
        retryCount = 0
        val source = SyncFileManager.getIndexFilePath(entity.contentId, entity.language)
        while (retryCount < config.attempts) {
            retryCount++
            val clip = File(SyncFileManager.getTempDir(), "cc_recording_${entity.contentId}_$retryCount.wav")
            recordingPath = clip.path
            val clipStart = System.currentTimeMillis()
            val position = withContext(Dispatchers.IO) {
                val rate = IsabellaAPI.get_sampling_rate(source).takeIf { it > 0 } ?: SyncService.DEFAULT_SAMPLE_RATE
                if (ClipRecorder.record(clip, rate, SyncService.RECORD_MILLIS)) IsabellaAPI.sync(clip.path, source) else -1
            }
            if (position >= 0 && deadZones.none { position in it.start..it.end }) {
                CloseCaptionDispatcher.notifyProgress(position + (System.currentTimeMillis() - clipStart), retryCount)
                return
            }
            if (retryCount < config.attempts) {
                delay(minOf(config.retryPeriodInMilliseconds, SyncService.RETRY_WAIT_MILLIS))
            }
        }
        CloseCaptionDispatcher.notifyFileReady(recordingPath ?: "")
    }

    override fun onDestroy() {
        job.cancel()
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    companion object {
        const val NOTIFICATION_ID = 12179

        /** Attempts used by the current caption sync; read by the cancel log. */
        var retryCount = 0

        /** The last clip recorded; uploaded with a cancel or failure. */
        var recordingPath: String? = null
    }
}
