/*
 * Movie transaction parameters serialized by Gson under snake_case keys, where user_mobile maps to
 * userPhoneNo.
 */
package com.fenlatro.torribex.data.model

import com.google.gson.annotations.SerializedName as c_2

data class TransactionMovieParams(
    @c_2("movie_id")
    val movieId: String,
    @c_2("user_email")
    val userEmail: String,
    @c_2("user_mobile")
    val userPhoneNo: String,
    @c_2("theater_name")
    val theaterName: String,
    @c_2("transaction_id")
    val transactionId: String,
    @c_2("show_datetime")
    val showDateTime: String
)
