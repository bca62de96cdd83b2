package com.fenlatro.torribex.worker

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.repository.impl.AppRepository
import app.util.AppLogger
import app.util.buildSignedParams
import app.util.getAppContext
import com.fenlatro.torribex.utils.sync.SyncFileManager
import org.json.JSONObject
import java.io.File

/**
 * WorkManager worker that uploads a recorded audio sync file to the backend server.
 *
 * Retry strategy: any error during the upload returns [Result.retry], while missing
 * params, a missing audio file path or a file that does not exist returns [Result.failure].
 *
 * @param context Application context provided by WorkManager.
 * @param workerParameters WorkManager parameters containing the input data.
 * @param repository Repository used to upload the audio file.
 */
class AudioUploadWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val repository: AppRepository,
) : CoroutineWorker(context, workerParameters) {

    /**
     * Reads `params` (the log payload) and `audio_file_path` (absolute file path)
     * from [inputData]. Builds the upload endpoint from the payload and delegates to
     * [AppRepository.uploadRecording]. On success, clears the upload directory via
     * [com.fenlatro.torribex.utils.sync.SyncFileManager.clearUploadDir].
     *
     * Returns [Result.failure] if the audio file does not exist on disk.
     * Returns [Result.retry] for other errors.
     */
    override suspend fun doWork(): Result {
        Log.e("limitExeed", "AudioUploadWorker")
        // Get audio path and upload params from the input data
        val audioFilePath = inputData.getString("audio_file_path")
        val params = inputData.getString("params")

        AppLogger.debug(TAG, "audioFilePath---> ${audioFilePath.toString()}")

        // Missing inputs fail permanently, because running again with the same input data cannot
        // supply them.
        if (params.isNullOrEmpty() || audioFilePath.isNullOrEmpty()) {
            AppLogger.debug(TAG, "isNull")
            return Result.failure()
        }
        try {
            // The existence check sits inside the try, so an exception while checking leads to
            // retry, not failure.
            if (!File(audioFilePath).exists()) {
                AppLogger.debug(TAG, "no exist")
                return Result.failure()
            }

            val json = JSONObject()
            // The payload is put under the `log` key as one string value, not as nested JSON.
            json.put("log", params)
            Log.e("qwertyu", "doWork: ${json}")
            /* build signed url  */
            val url = buildSignedParams(
                getAppContext(),
                json,
                "watchman/track/upload-audio"
            )

            // A null or empty signed URL is treated as temporary and retried.
            if (url.isNullOrEmpty()) {
                return Result.retry()
            }

            // Upload the audio file
            val result = repository.uploadRecording(
                subTitleId = url,
                audioUrl = audioFilePath,
            )

            /* After a successful upload, clear the upload directory */
            if (result is app.movie2.Result.Success) {
                // This clears the whole upload directory, not only the uploaded file.
                SyncFileManager.clearUploadDir()
                return Result.success()
            } else {
                return Result.retry()
            }
        } catch (e: Exception) {
            // Every upload error is retried, unlike the missing-input and missing-file cases
            // above.
            return Result.retry()
        }
    }

    /**
     * Companion constants for [AudioUploadWorker].
     */
    companion object {
        private const val TAG = "AudioUploadWorker"
    }
}
