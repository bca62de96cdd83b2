package app.movie

import android.os.Parcelable
import app.subscription.SubscriberDetails
import com.fenlatro.torribex.data.model.InfluencerDto
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The signed-in user as the auth replies (auth/verifyotp, auth/social) carry it. token, uxk and
 * uxs arrive encrypted; the profile keys are those of Profile, the permissions those of
 * Permissions ("1" granted, "0" not).
 */
@Parcelize
data class AuthDto(
    @SerializedName("token") val token: String?,
    @SerializedName("uxk") val uxk: String?,
    @SerializedName("uxs") val uxs: String?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("user_name") val name: String?,
    @SerializedName("user_email") val email: String?,
    @SerializedName("user_mobile") val mobile: String?,
    @SerializedName("user_lang") val language: String?,
    @SerializedName("user_lat") val lat: String?,
    @SerializedName("user_lng") val lng: String?,
    @SerializedName("permission_notification") val notificationPermission: String?,
    @SerializedName("permission_sms") val smsPermission: String?,
    @SerializedName("permission_email") val emailPermission: String?,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("req_type") val reqType: String?,
    @SerializedName("profile_picture") val profilePicture: String?,
    @SerializedName("preferred_language") val preferredLanguage: String?,
    @SerializedName("dob") val dateOfBirth: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("profile_complete") val profileComplete: Boolean?,
    @SerializedName("influencer") val influencer: InfluencerDto?,
    @SerializedName("subscriber") val subscriberDetails: SubscriberDetails?,
    @SerializedName("purchases") val purchases: List<MoviePurchaseInfoDto>?
) : Parcelable
