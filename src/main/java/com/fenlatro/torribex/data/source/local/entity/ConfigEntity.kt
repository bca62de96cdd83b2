package com.fenlatro.torribex.data.source.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Geofence timings and the download lifetimes: anyTimeTtl and showtimeTtl are hours.
 */
@Entity(tableName = "config_entity")
data class ConfigEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int = 0,
    @ColumnInfo(name = "geo_fence_delete_time")
    var geofenceDeleteTime: Int,
    @ColumnInfo(name = "geofence_pause_time")
    var geofencePauseTime: Int,
    @ColumnInfo(name = "geofence_start_distance")
    var geofenceStartDistance: Int,
    @ColumnInfo(name = "anytime_ttl")
    var anyTimeTtl: Int,
    @ColumnInfo(name = "showtime_ttl")
    var showtimeTtl: Int
)
