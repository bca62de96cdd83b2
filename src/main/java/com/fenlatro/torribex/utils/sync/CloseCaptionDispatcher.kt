/*
 * Keeps one process-wide list of close-caption listeners and forwards each event to every listener
 * in the order added: a ready file's path goes to limitExceed, and progress with its total goes to
 * syncSuccessful.
 */
package com.fenlatro.torribex.utils.sync

import com.fenlatro.torribex.ui.main.close_caption.CloseCaptionListener

object CloseCaptionDispatcher {
    private val closeCaptionListeners = mutableListOf<CloseCaptionListener>()

    fun addListener(listener: CloseCaptionListener) {
        closeCaptionListeners.add(listener)
    }

    fun notifyFileReady(inputFilePath: String) {
        closeCaptionListeners.forEach { it.limitExceed(inputFilePath) }
    }

    fun notifyProgress(progress: Long, total: Int) {
        closeCaptionListeners.forEach { it.syncSuccessful(progress, total) }
    }

    private val downloadListeners = mutableListOf<SyncEventListener>()
}
