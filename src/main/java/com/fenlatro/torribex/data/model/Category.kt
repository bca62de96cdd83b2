/*
 * Gson-mapped category record whose JSON keys, including uppercase "ID", bind through
 * SerializedName.
 */
package com.fenlatro.torribex.data.model

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("ID")
    val iD: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("order")
    val order: Int,
    @SerializedName("ui")
    val ui: Int
)
