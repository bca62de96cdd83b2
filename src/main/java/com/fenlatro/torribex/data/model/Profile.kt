/*
 * Gson-mapped user profile of eleven strings that round-trips through a Parcel. writeToParcel and
 * createFromParcel must list the fields in the same order, because the parcel holds no field names
 * and every slot is a String, so a mismatch produces no error, only shuffled values.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as JsonKey

data class Profile(
    @JsonKey("country_code")
    val countryCode: String,
    @JsonKey("profile_picture")
    val profilePicture: String,
    @JsonKey("user_email")
    val userEmail: String,
    @JsonKey("user_lang")
    val userLang: String,
    @JsonKey("user_lat")
    val userLat: String,
    @JsonKey("user_lng")
    val userLng: String,
    @JsonKey("user_mobile")
    val userMobile: String,
    @JsonKey("user_name")
    val userName: String,
    @JsonKey("gender")
    val gender: String,
    @JsonKey("dob")
    val dateOfBirth: String,
    @JsonKey("preferred_language")
    val preferredLanguage: String
) : Parcelable {

    /**
     * Order follows the constructor, countryCode first and preferredLanguage last; a new field
     * must go at the same position here and in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryCode)
        parcel.writeString(profilePicture)
        parcel.writeString(userEmail)
        parcel.writeString(userLang)
        parcel.writeString(userLat)
        parcel.writeString(userLng)
        parcel.writeString(userMobile)
        parcel.writeString(userName)
        parcel.writeString(gender)
        parcel.writeString(dateOfBirth)
        parcel.writeString(preferredLanguage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Profile> {
        override fun createFromParcel(parcel: Parcel): Profile {
            // Arguments map by position to the constructor; each !! throws NullPointerException if
            // its slot holds a null string.
            return Profile(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Profile?> {
            return arrayOfNulls(size)
        }
    }
}
