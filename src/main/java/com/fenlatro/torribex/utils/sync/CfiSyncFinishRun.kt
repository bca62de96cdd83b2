package com.fenlatro.torribex.utils.sync

import com.fenlatro.torribex.data.model.DeadZone
import com.fenlatro.torribex.data.model.SyncConfig
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity

/**
 * Internal runner that completes a sync pass and accumulates the elapsed time.
 * See [SyncService.runSyncFinish].
 */
internal suspend fun runCfiSyncFinish(
    service: SyncService,
    entity: DownloadEntity,
    config: SyncConfig,
    deadZones: List<DeadZone>,
    startedAt: Long,
) {
    service.runSync(entity, deadZones = deadZones, config = config)
    // Elapsed time is taken after runSyncFinish returns, so it includes the finish work. A start
    // 1,000 ms ago adds 1,000.
    SyncService.setAccumulatedTime(SyncService.getAccumulatedTime() + (System.currentTimeMillis() - startedAt))
}
