/*
 * Room row in recent_searches holding a searched item's name and image. It is keyed by content id,
 * so each item appears at most once.
 */
package com.fenlatro.torribex.data.source.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recent_searches")
data class RecentSearches(

    @ColumnInfo(name = "content_id")
    @PrimaryKey
    var contentId: String,

    @ColumnInfo(name = "name")
    var name: String,

    @ColumnInfo(name = "image")
    var image: String
)
