/*
 * Room row in preferred_language that maps a language key to its value. The key is the primary
 * key, so each key has one value.
 */
package com.fenlatro.torribex.data.source.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "preferred_language")
data class PreferredLanguageEntity(

    @ColumnInfo(name = "lang_key")
    @PrimaryKey(autoGenerate = false)
    var languageKey: String,

    @ColumnInfo(name = "lang_value")
    var languageValue: String
)
