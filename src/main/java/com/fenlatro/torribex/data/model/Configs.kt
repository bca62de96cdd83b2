/*
 * Gson model of five integer settings, each filled from the snake_case JSON key in its annotation.
 */
package com.fenlatro.torribex.data.model

import com.google.gson.annotations.SerializedName

data class Configs(
    @SerializedName("geofence_delete_time") val geofenceDeleteTime: Int,
    @SerializedName("geofence_pause_time") val geofencePauseTime: Int,
    @SerializedName("geofence_start_distance") val geofenceStartDistance: Int,
    @SerializedName("anytime_ttl") val anyTimeTtl: Int,
    @SerializedName("showtime_ttl") val showtimeTtl: Int
)
