package com.fenlatro.torribex.utils.sync

/**
 * Refreshes the sync with its default arguments.
 */
internal suspend fun adjustSyncRefreshCoroutine(service: SyncService) {
    // No force argument is given, so refreshSync uses its default.
    service.refreshSync()
}
