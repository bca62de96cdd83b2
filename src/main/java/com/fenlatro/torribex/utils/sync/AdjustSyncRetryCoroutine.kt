package com.fenlatro.torribex.utils.sync

import com.fenlatro.torribex.data.model.DeadZone
import com.fenlatro.torribex.data.model.SyncConfig
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity

/**
 * Runs the sync again with the same entity, dead zones and config.
 */
internal suspend fun adjustSyncRetryCoroutine(
    service: SyncService,
    entity: DownloadEntity,
    deadZones: List<DeadZone>,
    config: SyncConfig
) {
    // Passes the same arguments unchanged, so a retry repeats the earlier sync inputs.
    service.runSync(entity, deadZones = deadZones, config = config)
}
