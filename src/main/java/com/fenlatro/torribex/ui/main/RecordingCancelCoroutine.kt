package com.fenlatro.torribex.ui.main

import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.EventLog
import com.fenlatro.torribex.data.model.SyncAction
import com.fenlatro.torribex.utils.sync.SyncService
import com.fenlatro.torribex.utils.sync.SyncFileManager

import com.google.gson.Gson

import java.io.File

import app.util.AppLogger
import app.util.AppUtils
import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected
import app.util.runOnUiThread

class RecordingCancelCoroutine(private val controller: SyncController) {
    fun cancelRecording() {
        runOnUiThread {
            controller.viewModel.currentDownload?.let { entity ->
                val attempt = SyncService.attemptCount
                val isWireless = controller.isWiredHeadsetConnected.not()
                enqueueAppLog(controller, AppLog.SyncLog(entity.downloadId, SyncAction.CANCEL, attempt, isWireless))
                AppLogger.debug("testRecording", "${SyncService.currentRecordingPath}")
                // Without a recording path, only the cancel log is written.
                SyncService.currentRecordingPath?.let { rawPath ->
                    // Move the recording into the upload folder, then queue it with its event params
                    val currentPath = SyncFileManager.moveFileToDir(
                        rawPath,
                        SyncFileManager.getUploadDir().path + File.separator
                    )
                    val params = mutableListOf(
                        EventLog("downloadId", entity.downloadId),
                        EventLog("attempt", attempt.toString()),
                        EventLog("isWireless", isWireless.toString())
                    )
                    // The order of entries is kept, so movieId is always the last element of the
                    // array.
                    params.add(EventLog("movieId", entity.contentId))
                    // Serialized as one JSON array of the four EventLog entries.
                    val paramArray = Gson().toJson(params)
                    AppLogger.debug("testRecording", "params---> $paramArray")
                    AppUtils.enqueueAudioUpload(controller.applicationContext, currentPath ?: "", paramArray)
                }
            }
        }
    }
}
