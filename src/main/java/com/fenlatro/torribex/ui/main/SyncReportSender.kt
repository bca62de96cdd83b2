/*
 * When invoked, enqueues a FAILURE sync log for the activity's download with a fixed attempt
 * count. If a recording path was given, it also moves that file into the upload directory and
 * enqueues it for upload, with its identifiers serialized as JSON.
 */
package com.fenlatro.torribex.ui.main

import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.EventLog
import com.fenlatro.torribex.data.model.SyncAction
import com.fenlatro.torribex.utils.sync.SyncFileManager
import com.google.gson.Gson
import app.util.AppUtils
import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected
import java.io.File

/**
 * Logs a sync failure and queues the recorded audio file for upload.
 */
class SyncReportSender(
    private val activity: MainActivity,
    private val filePath: String?,
) : () -> Unit {
    override fun invoke() {
        // Ids and the wireless flag are read here once for the upload parameters; the log call
        // below reads the activity again.
        val contentId = activity.downloadEntity.contentId
        val downloadId = activity.downloadEntity.downloadId
        val isWireless = !activity.isWiredHeadsetConnected
        enqueueAppLog(
            activity,
            
                AppLog.SyncLog(
                    downloadId = activity.downloadEntity.downloadId,
                    action = SyncAction.FAILURE,
                    attempts = 21,
                    isWireless = activity.isWiredHeadsetConnected.not(),
                ),
        )
        // With a null path only the log is sent; no file is moved or uploaded.
        filePath?.let { path ->
            val outputPath: String? = SyncFileManager.moveFileToDir(
                sourcePath = path,
                destinationDirPath = SyncFileManager.getUploadDir().path + File.separator,
            )
            // The params are a JSON array of EventLog name/value pairs: downloadId, attempt and
            // isWireless, plus movieId only when contentId is non-null.
            AppUtils.enqueueAudioUpload(
                context = activity.applicationContext,
                audioFilePath = outputPath ?: "",
                params =
                    Gson().toJson(
                        listOf(
                            EventLog("downloadId", downloadId),
                            EventLog("attempt", 21.toString()),
                            EventLog("isWireless", isWireless.toString()),
                        ).run {
                            // The fixed list is copied into a mutable list so movieId can be
                            // appended conditionally.
                            toMutableList().apply {
                                contentId?.let { add(EventLog("movieId", it)) }
                            }
                        },
                    ),
            )
        }
    }
}
