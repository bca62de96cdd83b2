/*
 * Defines a theater record used both as a Room row in theater_table and as a Gson-mapped object,
 * with each property naming its JSON key and its column.
 */
package com.fenlatro.torribex.data.source.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * theaterId is the primary key, so the table holds one row per theater ID.
 */
@Entity(tableName = "theater_table")
data class TheaterEntity(

    @PrimaryKey @SerializedName("ID") @ColumnInfo(name = "theater_id") var theaterId: String,
    @SerializedName("name") @ColumnInfo(name = "theater_name") var theaterName: String,
    @SerializedName("address") @ColumnInfo(name = "theater_address") var theaterAddress: String,
    @SerializedName("distance") @ColumnInfo(name = "distance") var distance: Double,
    @SerializedName("lat") @ColumnInfo(name = "lat") var lat: Double,
    @SerializedName("lng") @ColumnInfo(name = "lng") var lng: Double

)
