/*
 * Gson response model mapping code, message, status, success and type, with its payload parsed
 * into a PayloadX object.
 */
package com.fenlatro.torribex.data.model

import com.google.gson.annotations.SerializedName as c_2

data class GetValidUrlModel(
    @c_2("code")
    val code: Int,
    @c_2("message")
    val message: String,
    @c_2("payload")
    val payload: PayloadX,
    @c_2("status")
    val status: String,
    @c_2("success")
    val success: Boolean,
    @c_2("type")
    val type: String
)
