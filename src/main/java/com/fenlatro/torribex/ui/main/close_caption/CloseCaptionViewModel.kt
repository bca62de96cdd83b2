/*
 * Holds the closed-caption screen's state: the current download, the parsed subtitles, the
 * selected cue index, a progress percentage and a state flag. Observers get the LiveData fields,
 * and the plain fields are read through getters. Subtitles are pushed in with setSubtitles, then
 * playback times from the caller drive updateProgress and selectSubtitleAt. Suspend methods read
 * the download, sync settings and dead zones from the repository and data source.
 * fetchSyncConfiguration reads the track id of the download already set, so setDownloadEntity
 * should run before it.
 */
package com.fenlatro.torribex.ui.main.close_caption

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.movie2.Subtitle
import app.repository.detail.CaptionRepository
import com.fenlatro.torribex.core.database.specs.SyncConfigDataSource
import com.fenlatro.torribex.data.model.DeadZone
import com.fenlatro.torribex.data.model.SyncConfig
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.data.source.local.entity.latest.toSyncConfig

class CloseCaptionViewModel(
    private val repository: CaptionRepository,
    private val syncConfigDataSource: SyncConfigDataSource
) : ViewModel() {

    private val downloadEntityData = MutableLiveData<DownloadEntity>()
    private var enabled = false
    private var playbackPosition: Long = 0
    private var firstStart: Long = 0
    private val subtitlesData = MutableLiveData<List<Subtitle>>()
    private val selectedIndexData = MutableLiveData<Int>()
    private val progressData = MutableLiveData<Int>()
    private val stateFlagData = MutableLiveData(false)

    fun setDownloadEntity(downloadEntity: DownloadEntity) {
        downloadEntityData.value = downloadEntity
    }

    fun getDownloadEntity(): DownloadEntity? = downloadEntityData.value

    fun getDownloadData(): LiveData<DownloadEntity> = downloadEntityData

    fun getSelectedIndex(): LiveData<Int> = selectedIndexData

    fun setStateFlag(value: Boolean) {
        stateFlagData.value = value
    }

    fun getStateFlag(): LiveData<Boolean> = stateFlagData

    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun getPlaybackPosition(): Long = playbackPosition

    fun setPlaybackPosition(movieStartTimeMillis: Long) {
        playbackPosition = movieStartTimeMillis
    }

    fun getSubtitles(): LiveData<List<Subtitle>> = subtitlesData

    /**
     * Also records the end time of the last cue as firstStart, which updateProgress treats as 100
     * percent; an empty list sets it to 0.
     */
    fun setSubtitles(subtitles: List<Subtitle>) {
        subtitlesData.value = subtitles
        val last = subtitles.lastOrNull()
        firstStart = last?.endTimeMs ?: 0
    }

    fun getFirstStart(): Long = firstStart

    fun getProgress(): LiveData<Int> = progressData

    suspend fun fetchDownloadEntity(downloadId: String?): DownloadEntity? {
        return repository.getDownload(downloadId ?: "")
    }

    private var syncConfig: SyncConfig? = null

    /**
     * With a null id no lookup runs, and the result from an earlier call is returned. A lookup
     * that finds nothing clears that cached value, and a default SyncConfig is returned.
     */
    suspend fun fetchSyncConfiguration(downloadId: String?): SyncConfig {
        downloadId?.let {
            val trackId = getDownloadData().value?.trackId ?: ""
            syncConfig = syncConfigDataSource.getSyncConfig(it, trackId)?.toSyncConfig()
        }
        return syncConfig ?: SyncConfig()
    }

    suspend fun fetchDeadZones(button: String?): List<DeadZone>? {
        return repository.fetchDeadZones(button ?: "")
    }

    fun enableStateFlag() {
        stateFlagData.value = true
    }

    fun updateProgress(currentTimeMillis: Long) {
        // With firstStart at 120000 ms, a time of 30000 ms gives 25. Times past the last cue's end
        // give values above 100, and 0 is used until subtitles are set.
        val progress = if (firstStart > 0) ((currentTimeMillis.toFloat() / firstStart) * 100).toInt() else 0
        progressData.value = progress
    }

    /**
     * Returns true only when a cue covers currentMs and differs from the current selection. In a
     * gap between cues, the old selection stays and the method returns false.
     */
    fun selectSubtitleAt(currentMs: Long): Boolean {
        val oldIndex = selectedIndexData.value
        val currentSubs = subtitlesData.value

        // Bounds are inclusive, and if cues overlap, the earliest one in the list wins.
        val newIndex = currentSubs?.indexOfFirst { it.startTimeMs <= currentMs && currentMs <= it.endTimeMs } ?: -1

        if (newIndex != -1 && (oldIndex == null || newIndex != oldIndex)) {
            selectedIndexData.value = newIndex
            return true
        }
        return false
    }
}
