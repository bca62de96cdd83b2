/*
 * Sealed set of download states: available with a theater flag, idle, error, cancelled,
 * downloading with an integer progress, or completed.
 */
package com.fenlatro.torribex.ui.main.detail

sealed class DownloadState {
    data class Available(val  haveTheater:Boolean = false) : DownloadState()
    object Idle : DownloadState()
    object Error : DownloadState()
    object Cancelled : DownloadState()
    data class Downloading(val progress: Int) : DownloadState()
    object Completed : DownloadState()
}
