/*
 * Room junction table "crossRef" that links categories to movies and carries an extra seq value
 * for each link.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The composite key allows one row per category and movie pair, and the foreign keys make both ids
 * refer to existing parent rows.
 */
@Entity(
    tableName = "crossRef",
    primaryKeys = ["categoryId", "movieId"],
    foreignKeys = [
        ForeignKey(
            entity = CategoryEntity::class,
            parentColumns = ["categoryId"],
            childColumns = ["categoryId"]
        ),
        ForeignKey(
            entity = MovieEntity::class,
            parentColumns = ["movieId"],
            childColumns = ["movieId"]
        )
    ],
    indices = [Index(value = ["categoryId"]), Index(value = ["movieId"])]
)
data class CrossRef2(
    val categoryId: String,
    val movieId: String,
    val seq: Int
)
