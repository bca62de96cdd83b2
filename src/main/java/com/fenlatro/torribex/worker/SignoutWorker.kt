/*
 * Reports a logout to the server as a background job. It reads the last stored location from
 * preferences, sends it as lat and lng in a request signed for the logout endpoint, and posts that
 * request through the repository.
 */
package com.fenlatro.torribex.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.repository.impl.AppRepository
import app.util.PrefsStore
import app.util.buildSignedParams
import app.util.getAppContext
import org.json.JSONObject

class SignoutWorker(private val context: Context, workerParameters: WorkerParameters, private val repository : AppRepository) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        return try {
            val location = PrefsStore.getLocation(context)

            val body = JSONObject()
            body.put("lat", location.latitude)
            body.put("lng", location.longitude)

            val buildParams = buildSignedParams(getAppContext(), body, "auth/logout")
            // Any exception, including a null signed request, returns failure and never asks for a
            // retry.
            repository.fetchAppInfo(buildParams!!)
            Result.success()
        }catch (e: Exception){
            Result.failure()
        }
    }
}
