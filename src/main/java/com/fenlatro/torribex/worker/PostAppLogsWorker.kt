/*
 * Uploads the oldest batch of stored app logs and deletes them locally once the server accepts
 * them. The batch is serialised by Gson into a "batch" field, signed and posted on the IO
 * dispatcher.
 */
package com.fenlatro.torribex.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.repository.impl.AppRepository
import app.util.buildSignedParams
import app.util.getAppContext
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class PostAppLogsWorker(context: Context, workerParameters: WorkerParameters, val repository: AppRepository) : CoroutineWorker(context,workerParameters) {
    override suspend fun doWork(): ListenableWorker.Result {
        return coroutineScope {
            try {
                // A null or empty batch skips the upload and still returns success.
                val logsList = repository.getOldestBatchAppLogs()
                if (logsList != null && !logsList.isEmpty()) {
                    val logsJson = Gson().toJson(logsList)
                    val json = JSONObject()
                    json.put("batch", logsJson)
                    // coroutineScope waits for this launched child, so doWork returns only after
                    // the post and any deletion finish.
                    launch(Dispatchers.IO) {
                        val updatedJson =
                            buildSignedParams(getAppContext(), json, "watchman/tell")
                        val response = repository.postAppLogs(updatedJson!!)
                        if (response is app.util.Result.Success) {
                            val size = logsList.size
                            // Only a Success deletes anything, and it deletes by count, which
                            // relies on the same oldest entries still coming first.
                            repository.deleteAppLogs(size)
                        } else if (response is app.util.Result.Error) {

                        }
                    }
                }
                ListenableWorker.Result.success()
            } catch (_: Exception) {
                ListenableWorker.Result.failure()
            }
        }
    }
}
