package com.fenlatro.torribex.ui.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SyncDelayCoroutine(private val controller: SyncController) {
    suspend fun syncAfterDelay() {
        delay(500)
        controller.viewModel.currentDownload?.let {
            withContext(Dispatchers.Main) {
                controller.sync(it, controller.viewModel.getSyncConfig())
            }
        }
        // Syncing is cleared after the 500 ms wait, whether or not there was an entity to sync.
        withContext(Dispatchers.Main) {
            controller.viewModel.isSyncEnabled = false
        }
    }
}
