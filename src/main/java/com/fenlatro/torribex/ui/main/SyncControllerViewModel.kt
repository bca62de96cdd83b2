package com.fenlatro.torribex.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.repository.detail.CaptionRepository
import app.repository.impl.AppRepository
import com.fenlatro.torribex.core.database.specs.SyncConfigDataSource
import com.fenlatro.torribex.data.model.DeadZone
import com.fenlatro.torribex.data.model.SyncConfig
import com.fenlatro.torribex.data.source.local.entity.ConfigEntity
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.data.source.local.entity.latest.toSyncConfig

class SyncControllerViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val repository: AppRepository,
    private val detailsRepository : CaptionRepository,
    private val syncConfigDataSource: SyncConfigDataSource,
    private val volumeRepository: VolumeController,
    ) : ViewModel() {

    var isSyncEnabled: Boolean = false

    var currentDownload: DownloadEntity? = null
        private set


    private var config: SyncConfig? = null

    /**
     * Never null: falls back to a default SyncConfig until fetchSyncConfiguration has loaded one.
     */
    fun getSyncConfig(): SyncConfig {
        return config ?: SyncConfig()
    }

    private val _progress = MutableLiveData<Int>()
    val progress: LiveData<Int> = _progress

    /**
     * Publishes the current volume as a percent. LiveData.value must be set on the main thread.
     */
    fun updateProgress() {
        val current = volumeRepository.getVolume()
        val percent = volumeRepository.toPercent(current)
        _progress.value = percent
    }


    private val _overlayVisible = MutableLiveData(false)
    val overlayVisible : LiveData<Boolean> = _overlayVisible

    fun setOverlayVisible(visible : Boolean){
        _overlayVisible.value = visible
    }
    private var lastUpdateTime: Long = 0

    /**
     * Shows the overlay before changing volume. progress is not refreshed here; updateProgress
     * does that.
     */
    fun setVolume(percent: Int) {
        _overlayVisible.value = true
        volumeRepository.setVolumePercent(percent)
    }

    var maxVolume: Int = 110

    init {
        updateProgress()
        lastUpdateTime = System.currentTimeMillis()
        maxVolume = 110
    }

    /**
     * Caches the result as currentDownload, which the sync, log and config calls read afterwards.
     */
    suspend fun fetchDownloadByContentId(contentId: String?): DownloadEntity? {
        currentDownload = detailsRepository.getDownload(contentId ?: "")
        return currentDownload
    }

    /**
     * A null download is ignored.
     */
    suspend fun deleteRecord(currentDownload: DownloadEntity?) {
        if (currentDownload != null) {
            repository.deleteDownload(currentDownload)
        }
    }

    /**
     * Call after fetchDownloadByContentId so trackId comes from the cached download. A null
     * contentId keeps the earlier config. A miss in the data source sets config to null, so the
     * default is returned.
     */
    suspend fun fetchSyncConfiguration(contentId: String?) : SyncConfig{
        contentId?.let {
            val trackId = this.currentDownload?.trackId ?: ""

            config = syncConfigDataSource.getSyncConfig(contentId, trackId)?.toSyncConfig()
        }

        return getSyncConfig()
    }

    suspend fun fetchDeadZones(downloadId: String?) : List<DeadZone> {
        return repository.fetchDeadZones(downloadId ?: "")
    }

    suspend fun fetchConfig(): ConfigEntity {
        return repository.getConfig()
    }
}
