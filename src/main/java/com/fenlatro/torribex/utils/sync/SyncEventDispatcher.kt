package com.fenlatro.torribex.utils.sync

import com.fenlatro.torribex.ui.main.SyncListener
import playback.PlaybackSession

/**
 * Dispatcher that fans out events to main player listeners ([SyncListener])
 * and download listeners ([SyncEventListener]).
 */
object SyncEventDispatcher {
    /**
     * Listeners are called in registration order, and one added twice is called twice.
     */
    private val mainPlayerListeners = mutableListOf<SyncListener>()
    private val downloadListeners = mutableListOf<SyncEventListener>()

    fun addMainPlayerListener(listener: SyncListener) {
        mainPlayerListeners.add(listener)
    }

    /**
     * remove drops only the first matching entry.
     */
    fun removeMainPlayerListener(listener: SyncListener) {
        mainPlayerListeners.remove(listener)
    }

    fun addDownloadListener(listener: SyncEventListener) {
        downloadListeners.add(listener)
    }

    fun removeDownloadListener(listener: SyncEventListener) {
        downloadListeners.remove(listener)
    }

    /**
     * Every dispatch iterates the live list. A listener adding or removing during dispatch makes
     * forEach throw ConcurrentModificationException.
     */
    fun dispatchStateChanged(hasThrottle: Boolean, hasMultipleStates: Boolean) =
        mainPlayerListeners.forEach { it.stopSync(hasThrottle, hasMultipleStates) }

    fun dispatchPaused() = mainPlayerListeners.forEach { it.onStart() }

    fun dispatchResumed() = mainPlayerListeners.forEach { it.onCancel() }

    fun dispatchSeekStarted() = mainPlayerListeners.forEach { it.onStop() }

    fun dispatchSeekEnded() = mainPlayerListeners.forEach { it.onSyncFinished() }

    fun dispatchBuffering(isPlaying: Boolean) =
        mainPlayerListeners.forEach { it.setSyncing(isPlaying) }

    fun dispatchCompleted() = mainPlayerListeners.forEach { it.onSyncStarted() }

    fun dispatchStopped() = mainPlayerListeners.forEach { it.refreshUi() }

    fun dispatchLatency(session: PlaybackSession?, phase: Int, latency: String) =
        mainPlayerListeners.forEach { it.onItemUpdate(session, phase, latency) }

    fun dispatchFileReady(inputFilePath: String) =
        mainPlayerListeners.forEach { it.showMessage(inputFilePath) }

    /**
     * Download events reach only download listeners, never main player listeners.
     */
    fun dispatchDownloadUpdate(contentId: String, rebuilt: Boolean = false) =
        downloadListeners.forEach { it.onSyncResult(contentId, rebuilt) }

    fun dispatchDownloadReady(contentId: String) =
        downloadListeners.forEach { it.onSyncMessage(contentId) }

    fun dispatchDownloadError(contentId: String) =
        downloadListeners.forEach { it.onSyncError(contentId) }

}
