/*
 * Gson response model whose fields are bound to the JSON keys code, message, payload, status,
 * success and type.
 */
package com.fenlatro.torribex.data.model

import com.google.gson.annotations.SerializedName as c_2

data class DecFetchContent(
    @c_2("code")
    val code: Int,
    @c_2("message")
    val message: String,
    @c_2("payload")
    val payload: Payload,
    @c_2("status")
    val status: String,
    @c_2("success")
    val success: Boolean,
    @c_2("type")
    val type: String
)
