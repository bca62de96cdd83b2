/*
 * Refreshes dead-zone data for content already downloaded: it reads the user's language and
 * selected location, builds a signed "content/detail" request with the comma-joined downloaded
 * ids, and hands it to repository.saveMovieDeadZones. The request runs in a child coroutine that
 * coroutineScope waits on, and the worker returns success whatever the fetch outcome, only logging
 * errors.
 */
package com.fenlatro.torribex.worker

import android.content.Context
import android.location.Location
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.repository.impl.AppRepository
import app.util.PreferenceStore
import app.util.buildSignedParams
import app.util.getAppContext
import app.util.logMessage

class FetchContentDeadZonesWorker(
    val context: Context,
    workerParameters: WorkerParameters,
    var repository: AppRepository
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result = coroutineScope {
        // A null or empty stored language falls back to "en", and "zh" is sent as "zh-Hant".
        var lang =
            PreferenceStore.getStringValue(getAppContext(), "user_language")
                ?: "en"
        if (lang.isEmpty()) {
            lang = "en"
        }
        if (lang == "zh")
            lang = "zh-Hant"
        val downloadedContentIds = repository.getDownloadedContentIds()
        if (downloadedContentIds.isNotEmpty()) {
            // For ids 12 and 40 this gives "12,40"; with no downloaded ids no request is made.
            val contentIds = downloadedContentIds.joinToString(",")
            val vsLocation = Location("").apply {
                latitude = inputData.getDouble("lat", 0.0)
                longitude = inputData.getDouble("long", 0.0)
            }

            val location = PreferenceStore.getSelectedLocation(context)
            // JSONObject.put returns the same object, so let yields the filled request body to
            // run.
            JSONObject().let { requestBody ->
                requestBody.put("lat", location.latitude)
                requestBody.put("lng", location.longitude)
                requestBody.put("lang", lang)
                requestBody.put("ids", contentIds)
                requestBody.put("compact", true)
            }.run {
                buildSignedParams(context, this, "content/detail")
            }?.let { params ->
                if (params.isNotEmpty())
                    // Null or empty signed params skip the request, and coroutineScope does not
                    // return until this launched job finishes.
                    launch {
                        repository.saveMovieDeadZones(params).let { result ->
                            if (result is app.util.Result.Success) {
                                logMessage("Fetched Successfully")
                            } else if (result is app.util.Result.Error) {
                                logMessage("Failed to fetch detail server ${result.exception} ")
                            }
                        }
                    }

            }
        }


        Result.success()
    }
}
