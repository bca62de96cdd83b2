package com.fenlatro.torribex.utils.sync

import com.fenlatro.torribex.data.model.DeadZone
import com.fenlatro.torribex.data.model.SyncConfig
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity

/**
 * Internal runner that resets the latency to 0 and runs a sync pass.
 * See [SyncService.runSyncPass].
 */
internal suspend fun runCfiSyncInitial(
    service: SyncService,
    entity: DownloadEntity,
    deadZones: List<DeadZone>,
    config: SyncConfig,
) {
    // Latency is set to 0 before the pass begins, never after it.
    SyncService.setLatency(0)
    service.runSync(entity, deadZones = deadZones, config = config)
}
