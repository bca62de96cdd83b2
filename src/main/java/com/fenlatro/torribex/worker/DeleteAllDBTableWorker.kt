/*
 * Wipes local app state after a final log hand-off: it queues a DELETE log for each active
 * download, uploads the oldest batch of app logs when one exists, then clears every database
 * table, the session and the documents directory. clearLocalData runs at the end of both the
 * success path and the exception path, so the wipe happens whether or not the upload succeeds.
 */
package com.fenlatro.torribex.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.DownloadAction
import com.fenlatro.torribex.data.source.local.AppDatabase
import com.fenlatro.torribex.utils.sync.SyncFileManager
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.repository.impl.AppRepository
import app.util.AppUtils
import app.util.buildSignedParams
import app.util.enqueueAppLog
import app.util.getAppContext

class DeleteAllDBTableWorker(
    context: Context,
    workerParameters: WorkerParameters,
    val repository: AppRepository,
    private val appDataBase: AppDatabase
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result = coroutineScope {
        try {
            SyncFileManager.clearDocumentsDir()
            // A null or empty download list queues no DELETE logs.
            val activeDownloads = repository.getDownloads()
            if (!activeDownloads.isNullOrEmpty()) {
                activeDownloads.forEach { item ->
                    enqueueAppLog(
                        getAppContext(), AppLog.DownloadLog(item.downloadId, DownloadAction.DELETE)
                    )
                }
            }
            val appLogList = repository.getOldestBatchAppLogs()
            if (!appLogList.isNullOrEmpty()) {
                // Gson yields JSON text, so "batch" holds the log array as a string rather than as
                // a nested JSON array.
                val arrayOfAppLogs = Gson().toJson(appLogList)
                val jsonObject = JSONObject().apply {
                    put("batch", arrayOfAppLogs)
                }
                // Wiping waits for the upload to return, whatever its result, so pending
                // logs are read and sent before the tables are cleared.
                withContext(Dispatchers.IO) {
                    val signedParams = buildSignedParams(getAppContext(), jsonObject, "watchman/tell")
                    // A null from buildSignedParams makes the !! throw, which lands in the catch,
                    // so data is still wiped and the worker returns failure.
                    repository.postAppLogs(signedParams!!)
                    clearLocalData()
                }
            } else {
                clearLocalData()
            }
            Result.success()
        } catch (e: Exception) {
            // Wiping here too means the tables are cleared even when reading downloads or logs, or
            // posting them, throws.
            clearLocalData()
            Result.failure()
        }
    }

    private fun clearLocalData() {
        appDataBase.clearAllTables()
        AppUtils.clearSession()
        SyncFileManager.clearDocumentsDir()
    }
}
