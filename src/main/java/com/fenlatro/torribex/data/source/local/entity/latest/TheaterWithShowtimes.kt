/*
 * Room query result that pairs a theater row with every showtime row sharing its theater_id,
 * loading only the listed columns into each ShowtimeEntity. The parcel layout is the theater, then
 * a count, then each showtime, and createFromParcel reads back in that same order. Both sides must
 * change together.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Relation

data class TheaterWithShowtimes(
    @Embedded
    val theater: TheatreEntity,
    @Relation(
        parentColumn = "theater_id",
        entityColumn = "theater_id",
        projection = [
            "movie_id",
            "theater_id",
            "show_date_time",
            "show_date",
            "showtime",
            "show_language"
        ],
        entity = ShowtimeEntity::class
    )
    val showtimes: List<ShowtimeEntity>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        theater.writeToParcel(parcel, flags)
        // Showtimes are written as a count followed by each entry.
        parcel.writeInt(showtimes.size)
        for (showtime in showtimes) {
            showtime.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TheaterWithShowtimes> {
        override fun createFromParcel(parcel: Parcel): TheaterWithShowtimes {
            // The theater is read first because writeToParcel wrote it first; the parcel holds no
            // field markers, so reading is purely positional.
            val theater = TheatreEntity.CREATOR.createFromParcel(parcel)
            val size = parcel.readInt()
            // The list is presized from the count. A count of 0 gives an empty list and skips the
            // loop.
            val showtimes = ArrayList<ShowtimeEntity>(size)
            for (i in 0 until size) {
                showtimes.add(ShowtimeEntity.CREATOR.createFromParcel(parcel))
            }
            return TheaterWithShowtimes(theater, showtimes)
        }

        override fun newArray(size: Int): Array<TheaterWithShowtimes?> {
            return arrayOfNulls(size)
        }
    }
}
