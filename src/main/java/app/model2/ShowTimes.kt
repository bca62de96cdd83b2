/*
 * Parcels a theater id with its ShowInfo list: the id, then the entry count, then each entry
 * written by ShowInfo itself.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.fenlatro.torribex.data.model.ShowInfo

data class ShowTimes(
    var theaterId: String,
    var showInfo: List<ShowInfo>
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            this?.writeString(theaterId)
            // Writing the size first lets the reader presize its ArrayList and loop exactly that
            // many times; an empty list writes 0 and reads back empty.
            this?.writeInt(showInfo.size)
            for (info in showInfo) {
                info.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ShowTimes> {
        override fun createFromParcel(parcel: Parcel): ShowTimes = with(parcel) {
            ShowTimes(
                this?.readString()!!,
                readInt().let { count ->
                    ArrayList<ShowInfo>(count).also { list ->
                        for (i in 0 until count) {
                            list.add(ShowInfo.CREATOR.createFromParcel(this))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ShowTimes?> = arrayOfNulls(size)
    }
}
