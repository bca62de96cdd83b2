/*
 * Stores key/value metadata for movies in movie_meta_table, one row for each key of each movie.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Because the primary key is (key, movie_id), each movie holds one value per key. If seq is not
 * set, it takes Int.MAX_VALUE, which is 2147483647.
 */
@Entity(tableName = "movie_meta_table", primaryKeys = ["key", "movie_id"])
data class MovieMetadataEntity(
    @ColumnInfo(name = "movie_id")  val movieId: String,
    @ColumnInfo(name = "key") val key: String,
    @ColumnInfo(name = "value", defaultValue = "") val value: String?,
    @ColumnInfo(name = "seq", defaultValue = "2147483647") val order: Int = Int.MAX_VALUE
)
