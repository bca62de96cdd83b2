/*
 * Results a download can report: a finished entity, an error given as a message, optional
 * exception or billing error, a progress value, or cancellation.
 */
package com.fenlatro.torribex.utils.ferry

import com.fenlatro.torribex.data.source.local.entity.DownloadEntity

sealed class DownloadResult{
    data class Success(val dEntity: DownloadEntity): DownloadResult()
    data class Error(val message: String, val cause: Exception?): DownloadResult()
    data class Progress(val progress: Int): DownloadResult()
    object CancelledResult : DownloadResult()
    data class ErrorCode(val downloadError: BillingError) : DownloadResult()
}
