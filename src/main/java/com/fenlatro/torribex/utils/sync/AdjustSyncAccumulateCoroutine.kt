/*
 * Runs one sync pass, then adds the milliseconds elapsed since startTime to the total shared on
 * SyncService.
 */
package com.fenlatro.torribex.utils.sync

import com.fenlatro.torribex.data.model.DeadZone
import com.fenlatro.torribex.data.model.SyncConfig
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity

/**
 * Sync and accumulate time.
 */
internal suspend fun adjustSyncAccumulateCoroutine(
    service: SyncService,
    entity: DownloadEntity,
    deadZones: List<DeadZone>,
    config: SyncConfig,
    startTime: Long
) {
    service.runSync(entity, deadZones = deadZones, config = config)
    // The time counted includes the sync call itself: startTime 1000 and now 1600 adds 600.
    SyncService.setAccumulatedTime(SyncService.getAccumulatedTime() + (System.currentTimeMillis() - startTime))
}
