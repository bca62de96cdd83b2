/*
 * Queues a cancel sync log for the activity's current download. If SyncService has a current
 * recording path, it then moves that recording into the upload directory and queues it for upload
 * with its event parameters as JSON. Implementing () -> Unit lets it be passed to runInBackground.
 */
package com.fenlatro.torribex.ui.main

import app.util.AppLogger
import app.util.AppUtils
import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.EventLog
import com.fenlatro.torribex.data.model.SyncAction
import com.fenlatro.torribex.utils.sync.SyncFileManager
import com.fenlatro.torribex.utils.sync.SyncService
import com.google.gson.Gson
import java.io.File

internal class SendRecordingLogAction(private val activity: MainActivity) :
    () -> Unit {
    override fun invoke() {
        // These values are read once at the start and then reused for the parameter list.
        val contentId = activity.downloadEntity.contentId
        val retryAttempt = SyncService.attemptCount
        val downloadId = activity.downloadEntity.downloadId
        val isWireless = !activity.isWiredHeadsetConnected

        enqueueAppLog(
            activity,
            AppLog.SyncLog(
                activity.downloadEntity.downloadId,
                SyncAction.CANCEL,
                SyncService.attemptCount,
                !activity.isWiredHeadsetConnected
            )
        )

        AppLogger.debug(
            "testRecording",
            "${SyncService.currentRecordingPath}"
        )
        // With no recording path the action stops here, after the cancel log has already been
        // queued.
        val recordingName = SyncService.currentRecordingPath ?: return
        val path = SyncFileManager.moveFileToDir(
            recordingName,
            SyncFileManager.getUploadDir().path
                    + File.separator
        )

        // Example: downloadId d1, attempt 2, no wired headset and contentId m9 give four entries;
        // a null contentId leaves three.
        val param = mutableListOf(
            EventLog("downloadId", downloadId),
            EventLog("attempt", retryAttempt.toString()),
            EventLog("isWireless", isWireless.toString()),
        )
        contentId?.let {
            param.add(EventLog("movieId", it))
        }
        AppLogger.debug(
            "testRecording",
            "params---> ${param}"
        )
        // Gson turns the list into a JSON array with one object per EventLog.
        val json = Gson().toJson(param)
        AppLogger.debug(
            "testRecording",
            "params---> $json"
        )
        AppUtils.enqueueAudioUpload(
            activity.applicationContext,
            path ?: "",
            json
        )
    }
}
