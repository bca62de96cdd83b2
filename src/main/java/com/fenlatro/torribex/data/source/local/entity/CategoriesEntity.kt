package com.fenlatro.torribex.data.source.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Home categories of the first schema; data.model.Category carries the same JSON fields.
 */
@Entity(tableName = "categories_entity")
data class CategoriesEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    var id: Int,
    @ColumnInfo(name = "name")
    var name: String,
    @ColumnInfo(name = "ui")
    var ui: Int,
    @ColumnInfo(name = "order")
    var order: Int
)
