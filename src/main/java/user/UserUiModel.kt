package user

import app.model.SubscriberData
import com.fenlatro.torribex.data.model.InfluencerDto

/**
 * name and language have defaults but are followed by required parameters, so callers who rely on
 * those defaults must pass the later arguments by name.
 */
class UserUiModel(

    val token: String,

    val uxk: String,

    val uxs: String,

    val userId: String,

    val name: String = "Guest",

    val email: String,

    val mobile: String,

    val language: String = "en",

    val lat: String,

    val lng: String,

    private val notificationPermission: Boolean,

    private val smsPermission: Boolean,

    private val emailPermission: Boolean,

    val countryCode: String,

    val reqType: String,

    val profilePicture: String? = "",

    val preferredLanguage: String?,

    val dateOfBirth: String?,

    val gender: String?,

    val profileComplete: Boolean?,

    val influencer: InfluencerDto?,

    private val subscriber: SubscriberData?

) {
    /**
     * The permission flags are private, so these getters are the only way to read them, as
     * toUserEntity does.
     */
    val isNotificationPermission: Boolean
        get() = notificationPermission

    val isSmsPermission: Boolean
        get() = smsPermission

    val isEmailPermission: Boolean
        get() = emailPermission

    /**
     * Every property takes part, including the private flags and subscriber. A property added to
     * the constructor must be added here, to hashCode and to toString.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserUiModel) return false

        if (token != other.token) return false
        if (uxk != other.uxk) return false
        if (uxs != other.uxs) return false
        if (userId != other.userId) return false
        if (name != other.name) return false
        if (email != other.email) return false
        if (mobile != other.mobile) return false
        if (language != other.language) return false
        if (lat != other.lat) return false
        if (lng != other.lng) return false
        if (notificationPermission != other.notificationPermission) return false
        if (smsPermission != other.smsPermission) return false
        if (emailPermission != other.emailPermission) return false
        if (countryCode != other.countryCode) return false
        if (reqType != other.reqType) return false
        if (profilePicture != other.profilePicture) return false
        if (preferredLanguage != other.preferredLanguage) return false
        if (dateOfBirth != other.dateOfBirth) return false
        if (gender != other.gender) return false
        // profileComplete is nullable, so null and false count as different.
        if (profileComplete != other.profileComplete) return false
        if (influencer != other.influencer) return false
        if (subscriber != other.subscriber) return false

        return true
    }

    /**
     * Hashes exactly the properties equals compares, so equal objects get equal hashes. Int
     * overflow wraps silently and does no harm.
     */
    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + uxk.hashCode()
        result = 31 * result + uxs.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + mobile.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + lng.hashCode()
        // Booleans contribute 1 or 0
        result = 31 * result + (if (notificationPermission) 1 else 0)
        result = 31 * result + (if (smsPermission) 1 else 0)
        result = 31 * result + (if (emailPermission) 1 else 0)
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + reqType.hashCode()
        // A null nullable property adds 0 at its step.
        result = 31 * result + (profilePicture?.hashCode() ?: 0)
        result = 31 * result + (preferredLanguage?.hashCode() ?: 0)
        result = 31 * result + (dateOfBirth?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        // A null profileComplete adds 0, while true or false add their Boolean hash, in line with
        // equals treating null and false as unequal.
        result = 31 * result + (profileComplete?.hashCode() ?: 0)
        result = 31 * result + (influencer?.hashCode() ?: 0)
        result = 31 * result + (subscriber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserUiModel(" +
                "token=$token, " +
                "uxk=$uxk, " +
                "uxs=$uxs, " +
                "userId=$userId, " +
                "name=$name, " +
                "email=$email, " +
                "mobile=$mobile, " +
                "language=$language, " +
                "lat=$lat, " +
                "lng=$lng, " +
                "notificationPermission=$notificationPermission, " +
                "smsPermission=$smsPermission, " +
                "emailPermission=$emailPermission, " +
                "countryCode=$countryCode, " +
                "reqType=$reqType, " +
                "profilePicture=$profilePicture, " +
                "preferredLanguage=$preferredLanguage, " +
                "dateOfBirth=$dateOfBirth, " +
                "gender=$gender, " +
                "profileComplete=$profileComplete, " +
                "influencer=$influencer, " +
                "subscriber=$subscriber" +
                ")"
    }
}
