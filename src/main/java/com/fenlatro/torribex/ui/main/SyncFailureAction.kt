/*
 * Runs when sync fails for the current download and does nothing if no download is loaded. It
 * enqueues a FAILURE sync log with a fixed attempt count of 21. When message is non-null, it is
 * treated as the path of a recorded file. That file is moved into the upload directory and its
 * upload is enqueued with JSON parameters describing the failure.
 */
package com.fenlatro.torribex.ui.main

import app.util.AppUtils
import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.EventLog
import com.fenlatro.torribex.data.model.SyncAction
import com.fenlatro.torribex.utils.sync.SyncFileManager
import com.google.gson.Gson
import java.io.File

class SyncFailureAction(
    private val controller: SyncController,
    private val message: String?
) : () -> Unit {

    override fun invoke() {
        controller.viewModel.currentDownload?.let { currentDownload ->
            with(controller) {
                val movieId = currentDownload.contentId
                enqueueAppLog(
                    this,
                    AppLog.SyncLog(
                        downloadId = currentDownload.downloadId,
                        action = SyncAction.FAILURE,
                        attempts = 21,
                        isWireless = !isWiredHeadsetConnected
                    )
                )

                message?.let {
                    val audioFile = SyncFileManager.moveFileToDir(
                        sourcePath = it,
                        destinationDirPath = SyncFileManager.getUploadDir().path + File.separator
                    )
                    // Parameters are downloadId, attempt "21", isWireless, and movieId only when
                    // contentId is non-null. For example, with no wired headset, isWireless is
                    // "true".
                    val params = Gson().toJson(
                        mutableListOf<EventLog>().apply {
                            add(EventLog("downloadId", currentDownload.downloadId))
                            add(EventLog("attempt", 21.toString()))
                            add(EventLog("isWireless", (!isWiredHeadsetConnected).toString()))
                            movieId.takeIf { it != null }?.let {
                                add(EventLog("movieId", it))
                            }
                        }
                    )
                    AppUtils.enqueueAudioUpload(
                        context = applicationContext,
                        audioFilePath = audioFile ?: "",
                        params = params
                    )
                }
            }
        }
    }
}
