package user

import com.fenlatro.torribex.data.source.local.entity.UserEntity

// The triple's components are passed in reverse order
fun UserUiModel.toUserEntity(cityStateCountry: Triple<String, String, String>) = UserEntity(
    userId,
    name,
    email,
    mobile,
    language,
    lat,
    lng,
    cityStateCountry.third,
    cityStateCountry.second,
    cityStateCountry.first,
    isNotificationPermission,
    isSmsPermission,
    isEmailPermission,
    countryCode,
    reqType,
    profilePicture,
    preferredLanguage,
    dateOfBirth,
    gender,
    profileComplete
)
