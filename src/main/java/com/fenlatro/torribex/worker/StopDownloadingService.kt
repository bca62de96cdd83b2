/*
 * Stops FerryService from a background job. If the service is found running, an intent for it is
 * passed to stopService on the app context. If it is not running, nothing is done and the work
 * still succeeds.
 */
package com.fenlatro.torribex.worker

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.repository.impl.AppRepository
import app.util.getAppContext
import app.util.isServiceRunning
import com.fenlatro.torribex.utils.ferry.FerryService

class StopDownloadingService(context: Context, workerParameters: WorkerParameters, private val repository : AppRepository) : CoroutineWorker(context, workerParameters) {

    companion object {}

    override suspend fun doWork(): Result {
        return try {
            if (isServiceRunning(FerryService::class.java)) {
                // Errors from the stop call are logged and fail the work. The outer catch does the
                // same for errors thrown by the running check.
                try {
                    val intent = Intent(getAppContext(), FerryService::class.java)
                    getAppContext().stopService(intent)
                } catch (e: Exception) {
                    Log.d("StopDownloadingService", e.toString())
                    return Result.failure()
                }
            }
            Result.success()
        }catch (e: Exception){
            Log.d("StopDownloadingService", e.toString())
            Result.failure()
        }
    }
}
