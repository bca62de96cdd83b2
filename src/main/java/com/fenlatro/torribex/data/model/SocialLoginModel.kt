/*
 * Holds the user details from a social sign-in, defaulting the name to "user" and the other fields
 * to empty strings.
 */
package com.fenlatro.torribex.data.model

import android.location.Location

data class SocialLoginModel(

    var fullName: String = "user",
    var email: String? = "",
    var socialId: String? = "",
    var token: String = "",
    var reqType: String = "",
    var profile_picture: String = "") {


    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it; it
     * starts null.
     */
    var location: Location? = null
}
