/*
 * Holds one content item's metadata, both as a Room row in meta_table and as a Gson-mapped object.
 * Each property has a default, so Room and Gson can build it without arguments.
 */
package com.fenlatro.torribex.data.source.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "meta_table")
data class MetaEntity(

    @Expose(serialize = false)
    @ColumnInfo(name = "content_id")
    @PrimaryKey
    var contentId: String = "",

    @SerializedName("release_date")
    @ColumnInfo(name = "release_date")
    var releaseDate: String = "",

    @SerializedName("duration")
    @ColumnInfo(name = "duration")
    var duration: String = "",

    @SerializedName("mpaa_rating")
    @ColumnInfo(name = "mpaa_rating")
    var mpaRating: String = "",

    @Expose(serialize = true)
    @ColumnInfo(name = "genre")
    var genre: String = "",

    @SerializedName("user_rating")
    @ColumnInfo(name = "user_rating")
    var userRating: String = ""
)
