/*
 * Stores per-track background sync settings in Room and can be passed between components as a
 * Parcelable. Each row holds a flag, an attempt count and a retry period in seconds for one movie
 * and track pair.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    primaryKeys = ["movie_id", "track_id"],
    tableName = "sync_config",
)
data class SyncConfigEntity(
    @ColumnInfo(name = "movie_id")
    val movieId: String,
    @ColumnInfo(name = "track_id")
    val trackId: String,
    @ColumnInfo(name = "is_background_sync_enabled")
    val isBackgroundSyncEnabled: Boolean,
    @ColumnInfo(name = "attempts")
    val attempts: Int,
    @ColumnInfo(name = "retry_period_in_secs")
    val retryPeriodInSecs: Int,
) : Parcelable{
    /**
     * Reads two strings and then three ints in the order writeToParcel writes them. The first int
     * becomes the flag and is true when nonzero, for example 1 gives true. The next two are
     * attempts and then retryPeriodInSecs. Swapping those two writes would silently exchange their
     * values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(movieId)
        parcel.writeString(trackId)
        parcel.writeInt(if (isBackgroundSyncEnabled) 1 else 0)
        parcel.writeInt(attempts)
        parcel.writeInt(retryPeriodInSecs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SyncConfigEntity> {
        override fun createFromParcel(parcel: Parcel): SyncConfigEntity {
            return SyncConfigEntity(parcel)
        }

        override fun newArray(size: Int): Array<SyncConfigEntity?> {
            return arrayOfNulls(size)
        }
    }

}
