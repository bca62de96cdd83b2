package app.repository.login

import app.util.Resource
import user.SocialUserUiModel

/**
 * Sign-in by OTP or a social account; each argument is the signed request body.
 */
interface AuthRepository {
    suspend fun sendSignUpOTP(phone: String): Resource<Int>
    suspend fun verifySignUpOTP(otp: String): Resource<SocialUserUiModel>
    suspend fun authenticateSocialLogin(socialToken: String): Resource<SocialUserUiModel>
    suspend fun updateProfileNumber(mobile: String): Boolean
    suspend fun getProfileCompleteStatus(): Boolean
}
