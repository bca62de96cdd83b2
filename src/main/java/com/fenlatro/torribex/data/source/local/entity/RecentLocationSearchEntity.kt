/*
 * Stores a searched address with its latitude and longitude in recent_location_search. The address
 * is the primary key, so each address has only one row.
 */
package com.fenlatro.torribex.data.source.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recent_location_search")
data class RecentLocationSearchEntity(

    @ColumnInfo(name = "address")
    @PrimaryKey(autoGenerate = false)
    val address: String,

    @ColumnInfo(name = "latitude")
    val lat: Double,

    @ColumnInfo(name = "longitude")
    val lng: Double
)
