/*
 * Room row for the faq_entity table, holding one FAQ entry under an id the caller supplies; Gson
 * serialized names are given only for answer, language and question.
 */
package com.fenlatro.torribex.data.source.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The property order is stored in the column named sequence, and id is never generated, so every
 * insert must bring its own id.
 */
@Entity(tableName = "faq_entity")
data class FaqEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "category_id")
    val categoryId: String,
    @ColumnInfo(name = "sequence")
    val order: Int,
    @SerializedName("answer")
    @ColumnInfo(name = "answer")
    val answer: String,
    @SerializedName("language")
    @ColumnInfo(name = "language")
    val language:String,
    @SerializedName("question")
    @ColumnInfo(name = "question")
    val question: String
)
