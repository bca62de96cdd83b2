/*
 * Builds the download lists shown on the downloads screen and deletes finished downloads. Each
 * list merges records stored in AppRepository with in-progress items from the shared
 * Ferry.downloadQueue, split by isTheater into normal and theater lists. Ferry items carry live
 * progress, stored ones carry zero, and errors other than cancellation yield an empty list.
 */
package com.fenlatro.torribex.ui.main.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.utils.ferry.Ferry
import com.fenlatro.torribex.utils.sync.SyncFileManager
import download.DownloadItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import android.util.Log
import app.repository.impl.AppRepository

class DownloadViewModel(private val repository: AppRepository) : ViewModel() {

    var limit = 110

    /**
     * Deletes the stored record first, then the audio track folder for the same contentId, within
     * viewModelScope so the work stops if the ViewModel is cleared.
     */
    fun deleteContent(downloadEntity: DownloadEntity) = viewModelScope.launch {
        repository.deleteDownload(downloadEntity)
        SyncFileManager.deleteAudioTrackDir(downloadEntity.contentId)
    }

    suspend fun getNormalDownloads(): List<DownloadItem> {
        return try {
            // Queue entries are flagged isFerry, with progress taken from Ferry and a null
            // progress shown as 0.
            val queue = Ferry.downloadQueue
                .filter { it.isTheater.not() }
                .map {
                    DownloadItem(it, isFerry = true, progress = Ferry.getProgress(it.contentId) ?: 0)
                }

            // A null result from the repository counts as no stored downloads.
            val local = repository.getNormalDownloads()?.map { DownloadItem(it, false, 0) }

            mutableListOf<DownloadItem>().apply {
                local?.let { addAll(it) }
                addAll(queue)
                // Example: stored [A, B] and queue [Q1, Q2] combine to [A, B, Q1, Q2] and reverse
                // to [Q2, Q1, B, A], so queued items come first, each group in reverse order.
                reverse()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("DownloadViewModel", "Failed to load normal downloads", e)
            mutableListOf()
        }
    }

    /**
     * Same merge as getNormalDownloads, keeping only isTheater queue entries and theater records.
     */
    suspend fun getTheaterDownloads(): List<DownloadItem> {
        return try {
            val queue = Ferry.downloadQueue
                .filter { it.isTheater }
                .map {
                    DownloadItem(it, isFerry = true, progress = Ferry.getProgress(it.contentId) ?: 0)
                }

            val local = repository.getTheaterDownloads()?.map { DownloadItem(it, false, 0) }

            mutableListOf<DownloadItem>().apply {
                local?.let { addAll(it) }
                addAll(queue)
                reverse()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("DownloadViewModel", "Failed to load theater downloads", e)
            mutableListOf()
        }
    }
}
