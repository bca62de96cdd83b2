/*
 * Clears the shared sync flag, runs the sync again, then adds the milliseconds since startTime to
 * the accumulated total.
 */
package com.fenlatro.torribex.utils.sync

import com.fenlatro.torribex.data.model.DeadZone
import com.fenlatro.torribex.data.model.SyncConfig
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity

/**
 * Timed retry: resets the flag, retries sync, accumulates time.
 */
internal suspend fun adjustSyncTimedCoroutine(
    service: SyncService,
    entity: DownloadEntity,
    deadZones: List<DeadZone>,
    config: SyncConfig,
    startTime: Long
) {
    // The flag is reset before runSync, so the rerun starts with it at zero.
    SyncService.setSyncFlag(0)
    service.runSync(entity, deadZones = deadZones, config = config)
    SyncService.setAccumulatedTime(SyncService.getAccumulatedTime() + (System.currentTimeMillis() - startTime))
}
