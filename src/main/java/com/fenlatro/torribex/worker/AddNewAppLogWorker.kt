package com.fenlatro.torribex.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.repository.impl.AppRepository
import app.util.AppLogger
import app.util.addAppLogUtility

/**
 * WorkManager worker that records a single app-log entry in the repository.
 *
 * Reads the log type and parameter from [WorkerParameters.getInputData] and persists them via [AppRepository].
 *
 * @param context Application context provided by WorkManager.
 * @param workerParameters WorkManager parameters containing the input data.
 * @param repository Repository for persisting the app log entry.
 */
class AddNewAppLogWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val repository: AppRepository,
) : CoroutineWorker(context, workerParameters) {

    /**
     * Reads `log_param` (String) and `log_type` (Int) from [inputData] and records the
     * log entry via [repository]. The entry is only recorded when the type is positive and
     * the parameter is not blank; otherwise the work still succeeds.
     */
    override suspend fun doWork(): Result {
        // Exceptions return failure rather than retry, so WorkManager does not run this entry
        // again.
        return try {
            // A missing `log_param` becomes "" and a missing `log_type` becomes 0; the guard below
            // then skips both, and the work still succeeds.
            val params = inputData.getString("log_param") ?: ""
            val log = inputData.getInt("log_type", 0)
            // Both checks must pass; a zero or negative type, or a blank parameter, records
            // nothing.
            if (log > 0 && params.isNotBlank()) {
                addAppLogUtility(repository, log, params)
            }
            Result.success()
        } catch (e: Exception) {
            AppLogger.error("AddNewAppLogWorker", "Exception---> $e")
            Result.failure()
        }
    }
}
