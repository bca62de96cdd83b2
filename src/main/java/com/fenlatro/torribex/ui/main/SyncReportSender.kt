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
        val contentId = activity.downloadEntity.contentId
        val downloadId = activity.downloadEntity.downloadId
        val isWireless = !activity.isWiredHeadsetConnected()
        // The failure is logged with attempt 21 even when filePath is null and nothing is
        // uploaded.
        enqueueAppLog(
            context = activity,
            data =
                AppLog.SyncLog(
                    downloadId = activity.downloadEntity.downloadId,
                    action = SyncAction.FAILURE,
                    attempt = 21,
                    isSpeaker = activity.isWiredHeadsetConnected().not(),
                ),
        )
        // The file moves into the upload dir, passed with a trailing separator. If the move
        // returns null, the upload is still queued with an empty path.
        filePath?.let { path ->
            val outputPath: String? = SyncFileManager.moveFileToDir(
                sourceFilePath = path,
                outputFolder = SyncFileManager.getUploadDir().path + File.separator,
            )
            AppUtils.enqueueAudioUpload(
                applicationContext = activity.applicationContext,
                audioFilePath = outputPath ?: "",
                otherInfo =
                    Gson().toJson(
                        listOf(
                            EventLog("downloadId", downloadId),
                            EventLog("attempt", 21.toString()),
                            EventLog("isWireless", isWireless.toString()),
                        ).run {
                            // movieId is added only for a non-null contentId, so the metadata
                            // holds three or four entries.
                            toMutableList().apply {
                                contentId?.let { add(EventLog("movieId", it)) }
                            }
                        },
                    ),
            )
        }
    }
}
