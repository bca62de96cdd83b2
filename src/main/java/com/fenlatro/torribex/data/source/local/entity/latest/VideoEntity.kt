/*
 * Room entity for the videos table, keyed by media_url rather than video_id, so rows may share a
 * video id but never a media URL. The seq column defaults to Int.MAX_VALUE, which puts unordered
 * videos after all ordered ones in an ascending sort.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "videos")
data class VideoEntity(
    @ColumnInfo(name = "video_id", defaultValue = "-1")
    var id: String?,
    @ColumnInfo(name = "movie_id")
    var movieId: String?,
    @ColumnInfo(name = "title", defaultValue = "")
    var title: String?,
    @ColumnInfo(name = "description", defaultValue = "")
    var description: String?,
    @ColumnInfo(name = "duration", defaultValue = "")
    var duration: String?,
    @ColumnInfo(name = "thumbnail_url", defaultValue = "")
    var thumbnailUrl: String?,
    @ColumnInfo(name = "media_url")
    @PrimaryKey
    var mediaUrl: String,
    @ColumnInfo(name = "language", defaultValue = "")
    var language: String?,
    @ColumnInfo(name = "seq", defaultValue = "2147483647")
    var order: Int?
)
