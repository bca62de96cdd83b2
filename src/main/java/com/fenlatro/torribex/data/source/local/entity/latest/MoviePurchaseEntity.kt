/*
 * Keeps one purchase record per movie in the movie_purchase table, keyed by movie_id. It is
 * Parcelable, so it can be put into an Android Bundle or Intent.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(
    tableName = "movie_purchase", primaryKeys = ["movie_id"],
)
data class MoviePurchaseEntity(
    @ColumnInfo(name = "movie_id") val movieId: String,
    @ColumnInfo(name = "product_id")  val productId: String,
    @ColumnInfo(name = "purchaseStatus") val purchaseStatus: Int
) : Parcelable
