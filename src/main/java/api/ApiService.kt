/*
 * Declares the app's HTTP endpoints for Retrofit: every call is a POST to a path relative to the
 * Retrofit base URL, carrying a payload and a version. The form calls send both as URL-encoded
 * fields, with version defaulting to "2.0"; the two multipart calls take them as RequestBody parts
 * with no default, plus a file part. FetchContent replies are decoded by the converter set on the
 * Retrofit instance, while requestTerms, registerNotificationDevice, logout and requestPolicy
 * return the raw ResponseBody, which the caller must read and close.
 */
package api

import com.fenlatro.torribex.data.model.FetchContent
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * ApiService.java as Retrofit serves it to Kotlin callers: the same calls as suspend functions,
 * the form calls' version defaulting to "2.0" as its DefaultImpls do. Replies it decodes as
 * ApiResponse2 are the encrypted envelope FetchContent (code, payload).
 */
interface ApiService {
    /**
     * As a suspend function, Retrofit returns the decoded body when the call succeeds and throws
     * HttpException for a non-2xx reply.
     */
    @POST("auth/social") @FormUrlEncoded
    suspend fun registerSocialUser(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent

    @POST("user/history") @FormUrlEncoded
    suspend fun userHistory(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent

    /**
     * The reply is returned unparsed, so the caller decides how to read it.
     */
    @POST("get/misc/terms") @FormUrlEncoded
    suspend fun requestTerms(@Field("payload") payload: String, @Field("version") version: String = "2.0"): ResponseBody

    @POST("auth/update/topics") @FormUrlEncoded
    suspend fun updateNotificationTopics(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent

    @POST("srt/get-valid-url") @FormUrlEncoded
    suspend fun fetchSrtContent(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent

    /**
     * Sends the same field pair as fetchSrtContent, only to a different path.
     */
    @POST("track/get-valid-url") @FormUrlEncoded
    suspend fun fetchDownloadContent(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent

    @POST("auth/sendotp") @FormUrlEncoded
    suspend fun sendSignUpOtp(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent

    @POST("auth/verifyotp") @FormUrlEncoded
    suspend fun verifySignUpOtp(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent

    @POST("content/detail") @FormUrlEncoded
    suspend fun fetchMovieDetail(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent

    @POST("get/misc/faqs") @FormUrlEncoded
    suspend fun requestFaq(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent

    /**
     * Another call that returns its reply unparsed, leaving reading and closing to the caller.
     */
    @POST("auth/register-notification-devices") @FormUrlEncoded
    suspend fun registerNotificationDevice(@Field("payload") payload: String, @Field("version") version: String = "2.0"): ResponseBody

    @POST("user/account/delete") @FormUrlEncoded
    suspend fun deleteAccount(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent

    /**
     * The payload string is sent as given, so the caller must prepare it before the call.
     */
    @POST("track/get-cfi-url") @FormUrlEncoded
    suspend fun fetchCfiOnlyContent(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent

    @POST("iap/subscriptions/verify-purchase") @FormUrlEncoded
    suspend fun verifyPurchase(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent

    @POST("iap/movie/verify-purchase/google") @FormUrlEncoded
    suspend fun verifyMoviePurchase(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent

    /**
     * The reply body is not decoded, and it must still be closed by the caller.
     */
    @POST("auth/logout") @FormUrlEncoded
    suspend fun logout(@Field("payload") payload: String, @Field("version") version: String = "2.0"): ResponseBody

    @Multipart @POST("watchman/track/upload-audio")
    suspend fun uploadAudio(@Part("payload") payload: RequestBody, @Part("version") version: RequestBody, @Part filePart: MultipartBody.Part): FetchContent

    @POST("auth/verifynum") @FormUrlEncoded
    suspend fun updateNumber(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent

    @POST("iap/subscriptions/detail") @FormUrlEncoded
    suspend fun fetchSubscriptionDetails(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent

    /**
     * Same path as updateProfile: this form is used when a file goes with the update, and the
     * form-encoded one when it does not.
     */
    @Multipart @POST("user/profile/update")
    suspend fun updateProfileMultipart(@Part("payload") payload: RequestBody, @Part("version") version: RequestBody, @Part filePart: MultipartBody.Part): FetchContent

    @POST("user/profile/update") @FormUrlEncoded
    suspend fun updateProfile(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent

    @POST("get/misc/privacy") @FormUrlEncoded
    suspend fun requestPolicy(@Field("payload") payload: String, @Field("version") version: String = "2.0"): ResponseBody

    @POST("watchman/tell") @FormUrlEncoded
    suspend fun postAppLogs(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent

    @POST("iap/subscriptions/cancelled/google") @FormUrlEncoded
    suspend fun cancelSubscription(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent

    /**
     * Like the other form calls, a caller that omits version sends "2.0".
     */
    @POST("get/misc/config") @FormUrlEncoded
    suspend fun requestMiscConfig(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent

    @POST("content/home") @FormUrlEncoded
    suspend fun fetchHomeContent(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent

    @POST("user/profile/update-permissions") @FormUrlEncoded
    suspend fun updateUserPermission(@Field("payload") payload: String, @Field("version") version: String = "2.0"): FetchContent
}
