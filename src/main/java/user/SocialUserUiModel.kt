package user

import android.os.Parcel
import android.os.Parcelable

class SocialUserUiModel(
    private val profileComplete: Boolean = true
) : Parcelable {

    val isProfileComplete: Boolean
        get() = profileComplete

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes a single int that createFromParcel reads back; any new field must be written and
        // read in the same order.
        parcel.writeInt(if (profileComplete) 1 else 0)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SocialUserUiModel) return false

        return profileComplete == other.profileComplete
    }

    override fun hashCode(): Int {
        return if (profileComplete) 1 else 0
    }

    override fun toString(): String {
        return "SocialUserUiModel(" +
                "profileComplete=$profileComplete)"
    }

    class SocialUserUiModelCreator : Parcelable.Creator<SocialUserUiModel> {

        override fun createFromParcel(parcel: Parcel): SocialUserUiModel {
            // Any nonzero int reads back as true.
            return SocialUserUiModel(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SocialUserUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Parcelable unmarshalling looks up by
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SocialUserUiModel> = SocialUserUiModelCreator()
    }
}
