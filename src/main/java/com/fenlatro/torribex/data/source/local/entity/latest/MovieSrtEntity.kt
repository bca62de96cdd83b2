/*
 * Stores subtitle tracks in movie_srt, one row per movie and track id, with a nullable language
 * key, label and value.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "movie_srt", primaryKeys = ["movie_id", "track_id"])
data class MovieSrtEntity(
    @ColumnInfo(name = "movie_id") var movieId: String,
    @ColumnInfo(name = "track_id") var trackId: String,
    @ColumnInfo(name = "langKey") var langKey: String?,
    @ColumnInfo(name = "lang_label") var langLabel: String?,
    @ColumnInfo(name = "lang_value") var langValue: String?
)
