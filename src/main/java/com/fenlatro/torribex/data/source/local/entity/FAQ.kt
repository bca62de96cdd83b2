/*
 * Plain FAQ record; an omitted categoryId becomes "-1" and an omitted order becomes Int.MAX_VALUE.
 */
package com.fenlatro.torribex.data.source.local.entity

data class FAQ(
    val id: String,
    val categoryId: String = "-1",
    val order: Int = Int.MAX_VALUE,
    val answer: String,
    val language:String,
    val question: String
)
