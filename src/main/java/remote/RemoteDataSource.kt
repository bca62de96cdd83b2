/*
 * Declares the suspend calls the data layer makes to the backend, each taking a payload string the
 * caller has prepared. Results come in four shapes: Resource<ApiResponse> for sign-up, social
 * login, audio upload, movie and purchase calls; DecFetchContent for most account and config
 * calls; a raw ResponseBody for logout and notification registration; and a plain String for the
 * terms and privacy texts.
 */
package remote

import app.util.Resource
import com.fenlatro.torribex.data.model.DecFetchContent
import okhttp3.ResponseBody
import response.ApiResponse

/**
 * The backend calls, one per endpoint; every payload is the signed, encrypted request body.
 * Resource results never throw; the others let failures reach the caller.
 */
interface RemoteDataSource {
    suspend fun sendSignUpOTP(payload: String): Resource<ApiResponse>
    suspend fun verifySignUpOTP(payload: String): Resource<ApiResponse>
    suspend fun authenticateSocialLogin(payload: String): Resource<ApiResponse>
    suspend fun updateNumber(payload: String): DecFetchContent
    /**
     * A raw ResponseBody is returned unread, so under OkHttp's rules the caller has to consume or
     * close it.
     */
    suspend fun logout(payload: String): ResponseBody
    suspend fun registerForNotification(payload: String): ResponseBody
    suspend fun updateNotificationTopics(payload: String): DecFetchContent
    suspend fun fetchHistory(payload: String): DecFetchContent
    suspend fun updateProfile(payload: String): DecFetchContent
    /**
     * Takes a user id and a local file path instead of one prepared payload string.
     */
    suspend fun updateProfileWithPicture(userId: String, filePath: String): DecFetchContent
    suspend fun sendUpdatePermission(payload: String): DecFetchContent
    suspend fun deleteAccount(payload: String): DecFetchContent
    /**
     * Terms and privacy come back as plain strings rather than a decoded reply object.
     */
    suspend fun getTerms(payload: String): String
    suspend fun getPrivacy(payload: String): String
    suspend fun getFaq(payload: String): DecFetchContent
    suspend fun getMiscConfig(payload: String): DecFetchContent
    suspend fun sendAppLogs(payload: String): DecFetchContent
    /**
     * The only Resource call that takes a second argument, an id beside the payload.
     */
    suspend fun uploadAudio(id: String, payload: String): Resource<ApiResponse>
    suspend fun getCategorisedMovies(payload: String): Resource<ApiResponse>
    suspend fun getMovieDetail(payload: String): Resource<ApiResponse>
    suspend fun fetchSubscriptionDetails(payload: String): Resource<ApiResponse>
    suspend fun verifyPurchase(payload: String): Resource<ApiResponse>
    suspend fun cancelSubscription(payload: String): Resource<ApiResponse>
    suspend fun verifyMoviePurchase(payload: String): Resource<ApiResponse>
}
