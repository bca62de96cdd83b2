package com.fenlatro.torribex.utils.sync

import com.fenlatro.torribex.ui.main.SyncListener
import com.google.android.exoplayer2.ExoPlayer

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
     * The events whose listeners stop sync (and so remove themselves) iterate a copy of the list;
     * the others iterate the live list.
     */
    fun dispatchStopSync(hasThrottle: Boolean, hasMultipleStates: Boolean) =
        mainPlayerListeners.toList().forEach { it.stopSync(hasThrottle, hasMultipleStates) }

    fun dispatchHeadphoneUnplugged() = mainPlayerListeners.forEach { it.headphoneUnplugged() }

    fun dispatchGeofenceDelete() = mainPlayerListeners.toList().forEach { it.geofenceDelete() }

    fun dispatchContentFinish() = mainPlayerListeners.forEach { it.contentFinish() }

    fun dispatchGeofencePause() = mainPlayerListeners.forEach { it.onSyncFinished() }

    fun dispatchGpsOff(sync: Boolean) =
        mainPlayerListeners.forEach { it.setSyncing(sync) }

    fun dispatchMovieNotStarted() = mainPlayerListeners.forEach { it.onSyncStarted() }

    fun dispatchAttemptsExceeded() = mainPlayerListeners.toList().forEach { it.refreshUi() }

    fun dispatchSyncSuccessful(session: ExoPlayer?, phase: Int, latency: String) =
        mainPlayerListeners.forEach { it.syncSuccessful(session, phase, latency) }

    fun dispatchLimitExceed(inputFilePath: String) =
        mainPlayerListeners.forEach { it.limitExceed(inputFilePath) }

    /**
     * These sync events reach only download listeners, never main player listeners. A download
     * listener removes itself on its sync result, so that event iterates a copy.
     */
    fun dispatchSyncResult(contentId: String, rebuilt: Boolean = false) =
        downloadListeners.toList().forEach { it.onSyncResult(contentId, rebuilt) }

    fun dispatchSyncMessage(contentId: String) =
        downloadListeners.toList().forEach { it.onSyncMessage(contentId) }

    fun dispatchSyncStarted(contentId: String) =
        downloadListeners.toList().forEach { it.onSyncError(contentId) }

}
