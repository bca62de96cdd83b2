/*
 * Converts a stored sync config into the SyncConfig model, turning retry seconds into milliseconds
 * (30 becomes 30000).
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import com.fenlatro.torribex.data.model.SyncConfig

fun SyncConfigEntity.toSyncConfig(): SyncConfig =
    SyncConfig(
        isBackgroundSyncEnabled = isBackgroundSyncEnabled,
        attempts = attempts,
        retryPeriodInMilliseconds = retryPeriodInSecs * 1000L
    )
