/*
 * Registers this device for push notifications as a background job. It reads a token and a
 * language from the work input and builds a request signed for the notification-registration
 * endpoint. It sends the request through the repository and reports success or failure to
 * WorkManager.
 */
package com.fenlatro.torribex.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.repository.impl.AppRepository
import app.util.buildSignedParams
import app.util.getAndroidId
import app.util.getAppContext
import org.json.JSONObject

class RegisterNotificationWorker(context: Context, workerParameters: WorkerParameters, private val repository : AppRepository) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        try {
            val token = inputData.getString("token")
            val language = inputData.getString("language")

            val body = JSONObject()
            body.put("dev_id" ,  getAndroidId())
            body.put("dev_os", "and")
            body.put("reg_id", token)
            body.put("topic", "and, all, $language")

            val buildParams = buildSignedParams(getAppContext(), body, "auth/register-notification-devices")

            // If the signing step returns null, this line throws. Like any other exception, that
            // ends the work as failure rather than retry.
            repository.fetchSupportInfo(buildParams!!)
            return Result.success()
        }catch (e: Exception){
            return Result.failure()
        }
    }
}
