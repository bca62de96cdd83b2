package com.fenlatro.torribex.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.repository.impl.AppRepository
import app.util.enqueueAppLog
import app.util.getAppContext
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.DownloadAction
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.utils.sync.SyncFileManager
import kotlinx.coroutines.coroutineScope
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * WorkManager worker that purges expired content download records.
 *
 * Two sweeps are performed on every run:
 * 1. **Showtime expiry** — downloads whose showtime TTL (hours after the
 *    selected date and time) has elapsed.
 * 2. **Pending expiry** — downloads returned by [AppRepository.getNormalDownloads] whose
 *    any-time TTL has elapsed since the original [DownloadEntity.downloadTime].
 *
 * @param context Application context provided by WorkManager.
 * @param workerParameters WorkManager parameters.
 * @param repository Repository for fetching and deleting download records.
 */
class ContentDeleteWorker(
    context: Context,
    workerParameters: WorkerParameters,
    val repository: AppRepository,
) : CoroutineWorker(context, workerParameters) {

    /**
     * Records a [AppLog.DownloadLog] delete event, removes [downloadEntity] from the database,
     * and clears its on-disk audio sync files via [com.fenlatro.torribex.utils.sync.SyncFileManager].
     */
    private suspend fun deleteContent(downloadEntity: DownloadEntity) {
        // The delete log is enqueued first; if the database or file deletion then throws, the log
        // is already queued.
        enqueueAppLog(
            getAppContext(),
            AppLog.DownloadLog(downloadEntity.downloadId, DownloadAction.DELETE)
        )
        repository.deleteDownload(downloadEntity)
        SyncFileManager.deleteAudioTrackDir(downloadEntity.contentId)
    }

    /**
     * Fetches the pending downloads via [AppRepository.getNormalDownloads].
     *
     * @return The pending [DownloadEntity] records, or null.
     */
    private suspend fun fetchContentToDelete(): List<DownloadEntity>? {
        return repository.getNormalDownloads()
    }

    /**
     * Fetches the complete list of downloads from the repository.
     * Used for the showtime-expiry sweep.
     *
     * @return All [DownloadEntity] records, or null.
     */
    private suspend fun fetchAllContentToDelete(): List<DownloadEntity>? {
        return repository.getDownloads()
    }

    /**
     * Purges all downloads whose selected date and time plus the configured `showtimeTtl`
     * hours has passed, then deletes pending downloads whose age reaches the configured
     * `anyTimeTtl` hours.
     */
    override suspend fun doWork() = coroutineScope {
        return@coroutineScope try {
            val downloadEntities = fetchAllContentToDelete()
            // Config is read once and used by both sweeps; null falls back to 4 showtime hours and
            // 48 any-time hours.
            val config = repository.getConfig()
            // Showtime TTL in hours, converted to milliseconds
            val ttl = (config?.showtimeTtl ?: 4) * 3600000
            downloadEntities?.forEach { entity: DownloadEntity ->
                try {
                    // `hh` with `a` reads a 12-hour clock with an AM/PM marker, for example "09:30
                    // PM" plus the default 4 hours expires at 01:30 AM the next day.
                    val date = SimpleDateFormat(
                        "yyyy-MM-dd hh:mm a",
                        Locale.US
                    ).parse(entity.selectedDate + " " + entity.selectedTime)
                    val calendar = Calendar.getInstance()
                    val currentDate = calendar.time

                    date?.apply { time += ttl }

                    // The entity is deleted once the current time reaches or passes the selected
                    // time plus the TTL.
                    if (date != null && currentDate >= date) {
                        deleteContent(entity)
                    }
                } catch (_: Exception) {
                }
            }
            // The pending list is fetched only after the showtime sweep has finished.
            val pendingEntities = fetchContentToDelete()
            pendingEntities?.forEach { entity: DownloadEntity ->
                try {
                    val currentDate = System.currentTimeMillis()
                    val diff = currentDate - entity.downloadTime

                    // toHours truncates, so an age of 47 h 59 min counts as 47 and stays under the
                    // default 48.
                    val diffInHrs = TimeUnit.MILLISECONDS.toHours(diff)

                    // A downloadTime later than now gives a negative age, which never reaches the
                    // threshold.
                    if (diffInHrs >= (config?.anyTimeTtl ?: 48))
                        deleteContent(entity)
                } catch (_: Exception) {
                }
            }
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

}
