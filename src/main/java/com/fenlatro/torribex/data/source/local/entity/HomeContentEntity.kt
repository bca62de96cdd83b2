/*
 * Room row for the home_content_entity table; it is also Parcelable, so it can be passed inside a
 * Bundle or Intent.
 */
package com.fenlatro.torribex.data.source.local.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * pKey is the generated primary key and id is a plain column, so several rows may share an id;
 * leaving pKey at 0 lets Room assign a new key on insert.
 */
@Parcelize
@Entity(tableName = "home_content_entity")
data class HomeContentEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pkey")
    var pKey: Int = 0,
    @ColumnInfo(name = "id")
    var id: Int = 0,
    @ColumnInfo(name = "name")
    var name: String,
    @ColumnInfo(name = "thumbnail")
    var thumbnail: String,
    @ColumnInfo(name = "square_image")
    var squareImage: String,
    @ColumnInfo(name = "video_url")
    var videoUrl: String = "",
    @ColumnInfo(name = "release_date")
    var releaseDate: String = "",
    @ColumnInfo(name = "featured_text")
    var featuredText: String = "",
    @ColumnInfo(name = "index")
    var index: Int,
    @ColumnInfo(name = "category_id")
    var categoryId: Int
) : Parcelable
