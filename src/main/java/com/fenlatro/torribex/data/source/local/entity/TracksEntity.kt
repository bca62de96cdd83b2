/*
 * Stores track rows with language details in tracks_table, each tied to a content ID that Gson is
 * told not to serialize.
 */
package com.fenlatro.torribex.data.source.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The composite key lets one track ID recur under different content IDs, but only once per content
 * ID.
 */
@Entity(tableName = "tracks_table", primaryKeys = ["content_id", "track_id"])
data class TracksEntity(

    @Expose(serialize = false) @ColumnInfo(name = "content_id") var contentId: String,

    @SerializedName("ID") @ColumnInfo(name = "track_id") var trackId: String,
    @SerializedName("lang") @ColumnInfo(name = "lang") var lang: String,
    @SerializedName("langLabel") @ColumnInfo(name = "langLabel") var langLabel: String,
    @SerializedName("langValue") @ColumnInfo(name = "langValue") var langValue: String
) {

}
