/*
 * Every implementer must answer each status callback and also the sync and stopSync calls. The
 * defaulted parameters of those two let callers pass only what they change.
 */
package com.fenlatro.torribex.ui.main

import com.fenlatro.torribex.data.model.SyncConfig
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.google.android.exoplayer2.ExoPlayer

/**
 * What SyncService tells the player screens (SyncController, the main screen's mini player),
 * through SyncEventDispatcher.
 */
interface SyncListener {
  fun setSyncing(sync: Boolean)

  fun limitExceed(inputFilePath: String)

  fun headphoneUnplugged()

  fun contentFinish()

  fun geofenceDelete()

  fun syncSuccessful(playbackSource: ExoPlayer?, progress: Int, latency: String)

  fun onSyncFinished()

  fun onSyncStarted()

  fun refreshUi()

  fun sync(downloadEntity: DownloadEntity, syncConfig: SyncConfig = SyncConfig())

  /**
   * Overrides inherit these defaults, so a bare stopSync(true) arrives with syncInit and close
   * both false.
   */
  fun stopSync(sync: Boolean, syncInit: Boolean = false, close: Boolean = false)
}
