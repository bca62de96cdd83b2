package com.fenlatro.torribex.core.database.specs

import com.fenlatro.torribex.data.source.local.entity.latest.SyncConfigEntity

/**
 * Kotlin form of SyncConfigDataSource.java, so that its implementation overrides it with suspend functions.
 */
interface SyncConfigDataSource {
    suspend fun insertOrUpdate(syncConfig: SyncConfigEntity)
    suspend fun insertAll(syncConfigs: List<SyncConfigEntity>)
    suspend fun getSyncConfig(movieId: String, trackId: String): SyncConfigEntity?
    suspend fun deleteById(movieId: String, trackId: String)
    suspend fun getAll(): List<SyncConfigEntity>
}
