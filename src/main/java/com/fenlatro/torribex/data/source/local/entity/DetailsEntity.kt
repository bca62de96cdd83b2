/*
 * Defines one row of the Room table detail_table, holding a content item's details keyed by its
 * content ID. SerializedName gives the JSON field name that Gson reads and writes for each column.
 */
package com.fenlatro.torribex.data.source.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.Expose as DataSource
import com.google.gson.annotations.SerializedName

/**
 * Every column but content_id has a default, so only contentId must be supplied, and only genre
 * and production_house may hold null. Expose, imported under the alias DataSource, sets serialize
 * = false on contentId, which Gson honours only when built to require Expose.
 */
@Entity(tableName = "detail_table")
data class DetailsEntity(
    @DataSource(serialize = false)
    @PrimaryKey
    @ColumnInfo(name = "content_id")
    var contentId: String,

    @SerializedName("cast")
    @ColumnInfo(name = "cast")
    var cast: String = "",

    @SerializedName("director")
    @ColumnInfo(name = "director")
    var director: String = "",

    @SerializedName("genre")
    @ColumnInfo(name = "genre")
    var genre: String? = "",

    @SerializedName("production_house")
    @ColumnInfo(name = "production_house")
    var production_house: String? = "",

    @SerializedName("synopsis")
    @ColumnInfo(name = "synopsis")
    var synopsis: String = "",

    @SerializedName("track_restricted")
    @ColumnInfo(name = "track_restricted")
    var track_restricted: Boolean = false,

    )
