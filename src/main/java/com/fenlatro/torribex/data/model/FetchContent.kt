/*
 * Gson response model holding a numeric code and a string payload.
 */
package com.fenlatro.torribex.data.model

import com.google.gson.annotations.SerializedName as c_2

data class FetchContent(
    @c_2("code")
    val code: Int,
    @c_2("payload")
    val payload: String
)
