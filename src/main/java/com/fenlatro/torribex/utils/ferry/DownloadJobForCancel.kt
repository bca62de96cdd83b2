/*
 * Collects a retrying flow of download entity/status pairs and sends each status to listeners, the
 * progress map, the fragment and the app log. Failures are retried with a growing delay held in a
 * shared Ref, so the enlarged delay outlives this call. Success clears the item's listener, job
 * and queue entries before the completion work runs, while an error only removes the queue entry.
 */
package com.fenlatro.torribex.utils.ferry

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.util.AppLogger
import app.util.enqueueAppLog
import app.util.isLoggedIn
import app.util.runOnMainThread
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.DownloadAction
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.worker.PostAppLogsWorker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.retryWhen
import download.DownloadItem

internal suspend fun FerryService.downloadJobForCancel(
    flow: Flow<Pair<DownloadEntity, DownloadResult>>,
    retryDelay: Ref.LongRef,
    retryFactor: Int,
    cfiOnly: Boolean
) {
    // Each retry waits first and then multiplies the delay, so starting at 1000 ms with a factor
    // of 2 the waits are 1000, 2000 and 4000 ms. Since attempt starts at zero, retrying depends
    // only on isLoggedIn. Once retrying stops, catch logs the cause and the flow ends quietly.
    val downloadFlow = flow.retryWhen { _, attempt ->
        delay(retryDelay.element)
        retryDelay.element *= retryFactor.toLong()
        attempt > -1 && isLoggedIn
    }.catch { cause ->
        AppLogger.debug("RETRYING", "${cause.cause} ")
    }
    // This flag is local to the call, so at most one START log is sent per collection.
    var startLogged = false
    downloadFlow.collectLatest { (entity, status) ->
        Ferry.listeners.forEach { listenerSet ->
            if (entity.contentId == listenerSet.key) {
                // Listeners hear every status, including Success, before they are removed below.
                listenerSet.value.onDownloadStateChanged(status, cfiOnly, entity)
            }
        }
        when (status) {
            is DownloadResult.Progress -> {
                Ferry.progressMap[entity.contentId] = status.progress
                Ferry.getFragment()?.onFerryResult(
                    DownloadItem(entity, true, 0),
                    status,
                    cfiOnly
                )
                // The first progress value below 2 logs START and schedules an upload of the
                // queued logs. If the first value is already 2 or more, no START is logged.
                if (status.progress < 2 && !startLogged){
                    startLogged = true
                    runOnMainThread {
                        enqueueAppLog(this@downloadJobForCancel, AppLog.DownloadLog(entity.downloadId, DownloadAction.START))
                    }
                    val workRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(PostAppLogsWorker::class.java).build()
                    WorkManager.getInstance(this).enqueue(workRequest)
                }
            }
            DownloadResult.CancelledResult -> {
                Ferry.progressMap[entity.contentId] = 0
                Ferry.getFragment()?.onFerryResult(
                    DownloadItem(entity, true, 0),
                    status,
                    cfiOnly
                )
            }
            is DownloadResult.Success -> {
                // These entries are cleared before launchDownloadCoroutine runs with the same
                // status.
                Ferry.listeners.remove(entity.contentId)
                Ferry.jobs.remove(entity.contentId)
                Ferry.removeFromQueue(entity.contentId)
                launchDownloadCoroutine(
                    entity,
                    cfiOnly,
                    status
                )
                runOnMainThread {
                    enqueueAppLog(this@downloadJobForCancel, AppLog.DownloadLog(entity.downloadId, DownloadAction.COMPLETE))
                }
            }
            is DownloadResult.Error -> {
                // Unlike Success, an error leaves the listener and job entries in place.
                Ferry.removeFromQueue(entity.contentId)
                Ferry.getFragment()?.onFerryResult(
                    DownloadItem(entity, true, 0),
                    status,
                    cfiOnly
                )
                runOnMainThread {
                    enqueueAppLog(this@downloadJobForCancel, AppLog.DownloadLog(entity.downloadId, DownloadAction.ABORT))
                }
            }
            else -> {}
        }
    }
}
