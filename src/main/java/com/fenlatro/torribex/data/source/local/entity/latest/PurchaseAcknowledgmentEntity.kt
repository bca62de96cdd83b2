/*
 * Stores one purchase acknowledgment per movie in a Room table and can also be passed between
 * components as a Parcelable. Its columns are the movie id, the product id and the purchase token.
 * The Parcel constructor and writeToParcel use the same three-string order.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * movie_id alone is the primary key, so the table can hold at most one acknowledgment row per
 * movie.
 */
@Entity(
    tableName = "movie_purchase_acknowledgment",
    primaryKeys = ["movie_id"],
)
data class PurchaseAcknowledgmentEntity(
    @ColumnInfo(name = "movie_id")
    val movieId: String,
    @ColumnInfo(name = "product_id")
    val productId: String,
    @ColumnInfo(name = "purchase_token")
    val purchaseToken: String,
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them. A null string throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(movieId)
        parcel.writeString(productId)
        parcel.writeString(purchaseToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PurchaseAcknowledgmentEntity> {
        override fun createFromParcel(parcel: Parcel): PurchaseAcknowledgmentEntity {
            return PurchaseAcknowledgmentEntity(parcel)
        }

        override fun newArray(size: Int): Array<PurchaseAcknowledgmentEntity?> {
            return arrayOfNulls(size)
        }
    }

}
