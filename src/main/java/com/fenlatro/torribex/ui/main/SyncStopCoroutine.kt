/*
 * Toggles sync from the controller. If SyncService is running, it logs STOP for the current
 * download and resets the play icon. Otherwise it starts sync for the current download with the
 * view model's config, or the default config if none was fetched. In both branches, a missing
 * download means no log and no sync.
 */
package com.fenlatro.torribex.ui.main

import android.util.Log
import app.databinding.SyncControllerBinding
import app.util.enqueueAppLog
import app.util.isServiceRunning
import app.util.isWiredHeadsetConnected
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.PlaybackAction
import com.fenlatro.torribex.utils.sync.SyncService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SyncController.syncStopCoroutine(binding: SyncControllerBinding) {
    if (isServiceRunning(SyncService::class.java)) {

        viewModel.currentDownload?.let { download ->
            enqueueAppLog(
                this,
                AppLog.PlaybackLog(
                    downloadId = download.downloadId,
                    action = PlaybackAction.STOP,
                    mediaTime = SyncService.player?.currentPosition.toString(),
                    isWireless = !isWiredHeadsetConnected
                )
            )
        }

        // The caller may be on a background dispatcher. Icon changes touch views, so they are
        // switched to Main.
        withContext(Dispatchers.Main) {
            PlayIconResetCoroutine(this@syncStopCoroutine, binding).resetPlayIcon()
        }

    } else {
        Log.e("robin","sync")
        viewModel.currentDownload?.let { download ->
            sync(download, viewModel.getSyncConfig())
        }
    }
}
