/*
 * Turns an AuthDto from the auth response into the signed-in user's UI models. toUserUiModel
 * copies each field, replaces null text with fallbacks, turns flag strings into booleans and
 * converts subscriber details through toSubscriberData. toSocialUserUiModel keeps only the
 * profile-complete flag. Only the exact string "1" gives true for a permission flag, so "0",
 * "true" and null all give false.
 */
package auth

import app.mapping.toSubscriberData
import app.movie.AuthDto
import user.SocialUserUiModel
import user.UserUiModel

/**
 * Missing text arrives as "", missing flags as false; name and language take UserUiModel's
 * defaults.
 */
fun AuthDto.toUserUiModel(): UserUiModel = UserUiModel(
    token = token ?: "",
    uxk = uxk ?: "",
    uxs = uxs ?: "",
    userId = userId ?: "",
    name = name ?: "Guest",
    email = email ?: "",
    mobile = mobile ?: "",
    language = language ?: "en",
    lat = lat ?: "",
    lng = lng ?: "",
    notificationPermission = notificationPermission == "1",
    smsPermission = smsPermission == "1",
    emailPermission = emailPermission == "1",
    countryCode = countryCode ?: "",
    reqType = reqType ?: "",
    profilePicture = profilePicture,
    preferredLanguage = preferredLanguage,
    dateOfBirth = dateOfBirth,
    gender = gender,
    profileComplete = profileComplete,
    influencer = influencer,
    subscriber = subscriberDetails?.toSubscriberData()
)

/**
 * A null profileComplete becomes true, so a response without the field yields a completed profile.
 */
fun AuthDto.toSocialUserUiModel(): SocialUserUiModel = SocialUserUiModel(profileComplete ?: true)
