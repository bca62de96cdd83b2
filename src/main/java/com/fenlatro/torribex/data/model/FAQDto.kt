/*
 * Parcelable FAQ record bound by Gson to JSON keys; id is declared non-null, the rest nullable,
 * and sequence arrives as text.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName as c_2

@Parcelize
data class FAQDto(
    @c_2("id") val id: String,
    @c_2("question") val question: String?,
    @c_2("answer") val answer: String?,
    @c_2("language") val language: String?,
    @c_2("sequence") val sequence: String?,
    @c_2("category_id") val categoryId: String?,
) : Parcelable
