/*
 * Carries one movie's fields between Android components by flattening them into a Parcel and
 * rebuilding them. writeToParcel emits the fields in a fixed order, and the nested creator reads
 * them back in that same order, so adding, removing or reordering a field means changing both
 * methods together. Nested lists and objects hand off to their own writeToParcel and CREATOR.
 * CREATOR is the entry point Android looks up to rebuild the object.
 */
package app.movie3

import android.os.Parcel
import android.os.Parcelable
import app.model2.Info
import app.model2.ShowTimes
import com.fenlatro.torribex.data.model.DeadZone

data class MovieData(
    var id: Int,
    var isPremium: Boolean = false,
    val name: String = "",
    val thumbnail: String = "",
    val squareImage: String ="",
    val index: Int = 0,
    val categoryId: Int = 0,
    val videoUrl: String = "",
    val releaseDate: String = "",
    val featuredText: String = "",

    val deadZone: List<DeadZone>? = listOf(),
    val info: Info? = null,
    val videoGallery: List<VideoGallery>? = listOf(),
    val showTimesList: List<ShowTimes>? = listOf(),
    val showRewardedAd: Boolean = false
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any nonzero
        // value as true.
        out.writeInt(if(isPremium) 1 else 0)
        out.writeString(name)
        out.writeString(thumbnail)
        out.writeString(squareImage)
        out.writeInt(index)
        out.writeInt(categoryId)
        out.writeString(videoUrl)
        out.writeString(releaseDate)
        out.writeString(featuredText)

        // Nullable members are prefixed with a presence flag
        if (deadZone == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The element count comes before the elements so the reader knows how many DeadZone
            // entries to rebuild, for example 1, then 3, then three entries.
            out.writeInt(deadZone.size)
            deadZone.forEach { it.writeToParcel(out, flags) }
        }

        if (info == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            info.writeToParcel(out, flags)
        }

        if (videoGallery == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(videoGallery.size)
            videoGallery.forEach { it.writeToParcel(out, flags) }
        }

        if (showTimesList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(showTimesList.size)
            showTimesList.forEach { it.writeToParcel(out, flags) }
        }

        // This value is written last, so it must also be read last, after the show-times block.
        out.writeInt(if(showRewardedAd) 1 else 0)
    }

    class MovieDataCreator: Parcelable.Creator<MovieData> {
        override fun createFromParcel(parcel: Parcel): MovieData {
            val id = parcel.readInt()
            val isPremium = parcel.readInt() != 0
            val name = parcel.readString()
            val thumb = parcel.readString()
            val squareImage = parcel.readString()
            val index = parcel.readInt()
            val categoryId = parcel.readInt()
            val videoUrl = parcel.readString()
            val releaseDate = parcel.readString()
            val featuredText = parcel.readString()

            // The presence flag is read first. Only when it is nonzero is the count read, and
            // MutableList then calls the creator once per index, taking the elements in the order
            // they were written.
            val deadZone = if (parcel.readInt() == 0) null
            else MutableList(parcel.readInt()) { _ -> DeadZone.CREATOR.createFromParcel(parcel) }

            val info = if (parcel.readInt() == 0) null
            else Info.CREATOR.createFromParcel(parcel)

            val videoGallery = if (parcel.readInt() == 0) null
            else MutableList(parcel.readInt()){_ -> VideoGallery.CREATOR.createFromParcel(parcel)}

            val showTimeList = if (parcel.readInt() == 0) null
            else MutableList(parcel.readInt()){_ -> ShowTimes.CREATOR.createFromParcel(parcel)}

            val showRewardedAd = parcel.readInt() != 0


            // Each !! throws if a string slot reads back null. A Parcel produced by writeToParcel
            // from these non-null fields does not contain such a slot.
            return MovieData(
                id,
                isPremium,
                name!!,
                thumb!!,
                squareImage!!,
                index,
                categoryId,
                videoUrl!!,
                releaseDate!!,
                featuredText!!,
                deadZone,
                info,
                videoGallery,
                showTimeList,
                showRewardedAd
            )
        }

        override fun newArray(size: Int): Array<MovieData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MovieData> = MovieDataCreator()
    }
}
