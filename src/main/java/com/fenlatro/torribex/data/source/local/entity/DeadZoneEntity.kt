package com.fenlatro.torribex.data.source.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fenlatro.torribex.data.model.DeadZone

/**
 * One stretch [start, end] of a content in which sync is not attempted.
 */
@Entity(tableName = "dead_zones_entity")
data class DeadZoneEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int = 0,
    @ColumnInfo(name = "content_id")
    var contentId: String,
    @ColumnInfo(name = "start")
    var start: Long,
    @ColumnInfo(name = "end")
    var end: Long
)

fun DeadZoneEntity.toDeadZone() = DeadZone(start = start, end = end)
