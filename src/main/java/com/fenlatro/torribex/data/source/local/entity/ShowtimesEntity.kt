/*
 * Room row in showtimes_table for one content item's showing at a theater, with its date, time and
 * language stored as strings.
 */
package com.fenlatro.torribex.data.source.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key lets the same content, theater and time appear once per language. The date,
 * showtimes and showlanguages columns are not part of the key.
 */
@Entity(
    tableName = "showtimes_table",
    primaryKeys = ["content_id", "theater_id", "show_date_time", "show_language"]
)
data class ShowtimesEntity(

    @ColumnInfo(name = "content_id")
    var contentId: String,

    @ColumnInfo(name = "theater_id")
    var theaterId: String,

    @ColumnInfo(name = "date")
    var date: String,

    @ColumnInfo(name = "showtimes")
    var showTimes: String,

    @ColumnInfo(name = "showlanguages")
    var showlanguages: String,

    @ColumnInfo(name = "show_date_time")
    var showDateTime: String,

    @ColumnInfo(name = "showtime")
    var showTime: String,

    @ColumnInfo(name = "show_date")
    var showDate: String,

    @ColumnInfo(name = "show_language")
    var showLanguage: String

)
