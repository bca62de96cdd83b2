/*
 * Converts a SyncConfigDto into either a runtime SyncConfig or a stored SyncConfigEntity, applying
 * the same defaults for missing fields.
 */
@file:JvmName("TrackKt")

package com.fenlatro.torribex.data.model

import com.fenlatro.torribex.data.source.local.entity.latest.SyncConfigEntity

/**
 * A null retry period gives 10000 ms; otherwise seconds become an Int and are multiplied by 1000,
 * so 3 gives 3000 ms.
 */
fun SyncConfigDto.toSyncConfig() =
    SyncConfig(
        isBackgroundSyncEnabled = isBackgroundSyncEnabled ?: false,
        attempts = attempts ?: 21,
        retryPeriodInMilliseconds = retryPeriodInSecs?.toInt()?.times(1000)?.toLong() ?: 10000L,
    )

/**
 * The entity keeps the retry period in seconds, defaulting to 10, which matches the 10000 ms
 * default above.
 */
fun SyncConfigDto.toSyncEntity(
    movieId: String,
    trackId: String,
): SyncConfigEntity =
    SyncConfigEntity(
        trackId = trackId,
        movieId = movieId,
        isBackgroundSyncEnabled = isBackgroundSyncEnabled ?: false,
        attempts = attempts ?: 21,
        retryPeriodInSecs = retryPeriodInSecs?.toInt() ?: 10,
    )
