/*
 * Carries one movie booking's six text fields through Android Parcels and converts them for a JSON
 * request body. A MovieInfo is turned into TransactionMovieParams, then into a JSONObject. The
 * parcel write and read steps depend on the same fixed field order.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

data class MovieInfo(
    val movieId: String?,
    val userEmail: String?,
    val userPhoneNo: String?,
    val theaterName: String?,
    val transactionId: String?,
    val showDateTime: String?
) : Parcelable {

    /**
     * createFromParcel reads the six strings by position, so its order must match writeToParcel
     * exactly. Swapping two writes would silently swap those fields on the receiving side.
     */
    companion object CREATOR : Parcelable.Creator<MovieInfo> {
        override fun createFromParcel(parcel: Parcel): MovieInfo {
            return MovieInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MovieInfo?> {
            return Array(size) {null}
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the record layout that createFromParcel reads back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(movieId)
        out.writeString(userEmail)
        out.writeString(userPhoneNo)
        out.writeString(theaterName)
        out.writeString(transactionId)
        out.writeString(showDateTime)
    }


}

/**
 * The JSON keys differ from the property names; for example, userPhoneNo is sent as user_mobile.
 */
@Throws(JSONException::class)
fun TransactionMovieParams.toJSONObject(): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put("movie_id", movieId)
    jsonObject.put("user_email", userEmail)
    jsonObject.put("user_mobile", userPhoneNo)
    jsonObject.put("theater_name", theaterName)
    jsonObject.put("transaction_id", transactionId)
    jsonObject.put("show_datetime", showDateTime)
    return jsonObject
}

/**
 * orEmpty turns each null into an empty string. For example, a null transactionId becomes "" here
 * and later "transaction_id": "" in the JSON.
 */
fun MovieInfo.toTransactionMovieParams(): TransactionMovieParams {
    return TransactionMovieParams(
        movieId.orEmpty(),
        userEmail.orEmpty(),
        userPhoneNo.orEmpty(),
        theaterName.orEmpty(),
        transactionId.orEmpty(),
        showDateTime.orEmpty()
    )
}
