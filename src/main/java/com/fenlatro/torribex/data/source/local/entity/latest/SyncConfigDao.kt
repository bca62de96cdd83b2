/*
 * Declares the Room queries for the sync settings kept per (movie_id, track_id) pair. Both inserts
 * replace any row with the same pair, the single lookup yields null when the pair has no row, and
 * getAll returns the settings of every stored pair.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The sync_config table: background-sync settings per movie and track.
 */
@Dao
interface SyncConfigDao {
    @Query("SELECT * FROM sync_config")
    suspend fun getAll(): List<SyncConfigEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(syncConfig: SyncConfigEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(syncConfigs: List<SyncConfigEntity>)

    @Query("SELECT * FROM sync_config WHERE movie_id = :movieId AND track_id = :trackId")
    suspend fun getSyncConfig(movieId: String, trackId: String): SyncConfigEntity?

    @Query("DELETE FROM sync_config WHERE movie_id = :movieId AND track_id = :trackId")
    suspend fun deleteById(movieId: String, trackId: String)
}
