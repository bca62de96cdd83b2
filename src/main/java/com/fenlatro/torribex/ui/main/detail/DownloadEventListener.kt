package com.fenlatro.torribex.ui.main.detail

import com.fenlatro.torribex.utils.ferry.DownloadResult

/**
 * Implemented by the detail screen, which hosts the showtimes tab: told when the downloads change
 * and of each download result of this movie.
 */
interface DownloadEventListener {
    fun refreshDownloads()
    fun notifyDownloadStateChanged(downloadResult: DownloadResult, isSilent: Boolean)
}
