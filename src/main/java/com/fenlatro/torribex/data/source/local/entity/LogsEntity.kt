/*
 * Room row for the app_logs table, storing a log entry's type, lat and lng strings, toffset and
 * params text.
 */
package com.fenlatro.torribex.data.source.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * time is the generated primary key, so a nonzero time that is already stored clashes with that
 * row, while a time of 0 lets SQLite assign the next key.
 */
@Entity(tableName = "app_logs")
data class LogsEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "time")
    val time:Long,
    @ColumnInfo(name = "type")
    val type:Int,
    @ColumnInfo(name = "lat")
    val lat:String,
    @ColumnInfo(name = "lng")
    val lng:String,
    @ColumnInfo(name = "toffset")
    val toffset:String,
    @ColumnInfo(name = "params")
    val params:String
)
