/*
 * Declares the HTTP endpoints of a remote API as Retrofit service methods, each a POST to a path
 * relative to the Retrofit base URL. Every method sends a payload and a version value and takes a
 * Continuation, so Kotlin callers invoke them as suspend functions and the returned Object is
 * either the result or the coroutine suspension marker. Form-encoded methods put both values in a
 * url-encoded body, while the two multipart methods send them as parts beside a file part. The
 * nested static helpers fill in version as "2.0" when a Kotlin caller leaves it out, then forward
 * to the same service instance.
 */
package api;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.fenlatro.torribex.data.model.FetchContent;

import response.ApiResponse2;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit builds the implementation of this interface at runtime from the annotations, so
 * changing a path, a field name or the parameter order changes the request the server receives.
 * The Continuation parameter must stay last for the suspend form to work.
 */
public abstract interface ApiService
{
  /**
   * The body is sent as payload=...&version=..., with both values URL-encoded by Retrofit, and the
   * response is converted into ApiResponse2 by the converter configured on the Retrofit instance.
   */
  @POST("auth/social")
  @FormUrlEncoded
  public abstract Object registerSocialUser(@Field("payload") String payload, @Field("version") String version, Continuation<? super ApiResponse2> continuation);

  /**
   * This result is converted into FetchContent rather than ApiResponse2. The declared return type
   * decides which model the converter builds, so changing it changes how the body is parsed.
   */
  @POST("user/history")
  @FormUrlEncoded
  public abstract Object userHistory(@Field("payload") String payload, @Field("version") String version, Continuation<? super FetchContent> continuation);

  /**
   * Returning ResponseBody skips model conversion and hands over the raw body, so the caller reads
   * the content itself and must close the body when done, as OkHttp requires.
   */
  @POST("get/misc/terms")
  @FormUrlEncoded
  public abstract Object requestTerms(@Field("payload") String payload, @Field("version") String version, Continuation<? super ResponseBody> continuation);

  @POST("auth/update/topics")
  @FormUrlEncoded
  public abstract Object updateNotificationTopics(@Field("payload") String payload, @Field("version") String version, Continuation<? super FetchContent> continuation);

  /**
   * This method and fetchDownloadContent share the get-valid-url suffix under different prefixes
   * and both yield ApiResponse2, so swapping the two paths would send the request to the other
   * resource without any type error.
   */
  @POST("srt/get-valid-url")
  @FormUrlEncoded
  public abstract Object fetchSrtContent(@Field("payload") String payload, @Field("version") String version, Continuation<? super ApiResponse2> continuation);

  @POST("track/get-valid-url")
  @FormUrlEncoded
  public abstract Object fetchDownloadContent(@Field("payload") String payload, @Field("version") String version, Continuation<? super ApiResponse2> continuation);

  /**
   * Both sendSignUpOtp and verifySignUpOtp return ApiResponse2. Nothing in this interface links
   * the two calls, so any order needed between them is kept by their callers.
   */
  @POST("auth/sendotp")
  @FormUrlEncoded
  public abstract Object sendSignUpOtp(@Field("payload") String payload, @Field("version") String version, Continuation<? super ApiResponse2> continuation);

  @POST("auth/verifyotp")
  @FormUrlEncoded
  public abstract Object verifySignUpOtp(@Field("payload") String payload, @Field("version") String version, Continuation<? super ApiResponse2> continuation);

  @POST("content/detail")
  @FormUrlEncoded
  public abstract Object fetchMovieDetail(@Field("payload") String payload, @Field("version") String version, Continuation<? super ApiResponse2> continuation);

  @POST("get/misc/faqs")
  @FormUrlEncoded
  public abstract Object requestFaq(@Field("payload") String payload, @Field("version") String version, Continuation<? super FetchContent> continuation);

  /**
   * Like requestTerms, requestPolicy and logout, this returns a raw ResponseBody rather than a
   * parsed model.
   */
  @POST("auth/register-notification-devices")
  @FormUrlEncoded
  public abstract Object registerNotificationDevice(@Field("payload") String payload, @Field("version") String version, Continuation<? super ResponseBody> continuation);

  @POST("user/account/delete")
  @FormUrlEncoded
  public abstract Object deleteAccount(@Field("payload") String payload, @Field("version") String version, Continuation<? super FetchContent> continuation);

  @POST("track/get-cfi-url")
  @FormUrlEncoded
  public abstract Object fetchCfiOnlyContent(@Field("payload") String payload, @Field("version") String version, Continuation<? super FetchContent> continuation);

  /**
   * The subscription check and the movie purchase check below post to separate iap paths, the
   * movie one ending in google, and both parse into FetchContent.
   */
  @POST("iap/subscriptions/verify-purchase")
  @FormUrlEncoded
  public abstract Object verifyPurchase(@Field("payload") String payload, @Field("version") String version, Continuation<? super FetchContent> continuation);

  @POST("iap/movie/verify-purchase/google")
  @FormUrlEncoded
  public abstract Object verifyMoviePurchase(@Field("payload") String payload, @Field("version") String version, Continuation<? super FetchContent> continuation);

  @POST("auth/logout")
  @FormUrlEncoded
  public abstract Object logout(@Field("payload") String payload, @Field("version") String version, Continuation<? super ResponseBody> continuation);

  @Multipart
  @POST("watchman/track/upload-audio")
  public abstract Object uploadAudio(@Part("payload") RequestBody payload, @Part("version") RequestBody version, @Part MultipartBody.Part filePart, Continuation<? super FetchContent> continuation);

  @POST("auth/verifynum")
  @FormUrlEncoded
  public abstract Object updateNumber(@Field("payload") String payload, @Field("version") String version, Continuation<? super FetchContent> continuation);

  @POST("iap/subscriptions/detail")
  @FormUrlEncoded
  public abstract Object fetchSubscriptionDetails(@Field("payload") String payload, @Field("version") String version, Continuation<? super FetchContent> continuation);

  /**
   * Posts to the same user/profile/update path as updateProfile, but as a multipart request
   * carrying a file. Use this variant when a file part is sent, since the form-encoded one cannot
   * carry it.
   */
  @Multipart
  @POST("user/profile/update")
  public abstract Object updateProfileMultipart(@Part("payload") RequestBody payload, @Part("version") RequestBody version, @Part MultipartBody.Part filePart, Continuation<? super FetchContent> continuation);

  @POST("user/profile/update")
  @FormUrlEncoded
  public abstract Object updateProfile(@Field("payload") String payload, @Field("version") String version, Continuation<? super FetchContent> continuation);

  @POST("get/misc/privacy")
  @FormUrlEncoded
  public abstract Object requestPolicy(@Field("payload") String payload, @Field("version") String version, Continuation<? super ResponseBody> continuation);

  @POST("watchman/tell")
  @FormUrlEncoded
  public abstract Object postAppLogs(@Field("payload") String payload, @Field("version") String version, Continuation<? super FetchContent> continuation);

  @POST("iap/subscriptions/cancelled/google")
  @FormUrlEncoded
  public abstract Object cancelSubscription(@Field("payload") String payload, @Field("version") String version, Continuation<? super FetchContent> continuation);

  @POST("get/misc/config")
  @FormUrlEncoded
  public abstract Object requestMiscConfig(@Field("payload") String payload, @Field("version") String version, Continuation<? super FetchContent> continuation);

  @POST("content/home")
  @FormUrlEncoded
  public abstract Object fetchHomeContent(@Field("payload") String payload, @Field("version") String version, Continuation<? super ApiResponse2> continuation);

  @POST("user/profile/update-permissions")
  @FormUrlEncoded
  public abstract Object updateUserPermission(@Field("payload") String payload, @Field("version") String version, Continuation<? super FetchContent> continuation);

  /** Default-argument helpers: bit 2 of the mask selects the default version "2.0". */
  public static final class DefaultImpls
  {
    /**
     * Runs a call that leaves out arguments. The int mask has one bit per parameter in declaration
     * order, so value 1 would be payload and value 2 is version. With mask 2 the request goes out
     * with "2.0" whatever version holds; with mask 0 the passed version is used as is.
     */
    public static Object cancelSubscription$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      // The handler argument is non-null only for a super call through a default-argument path,
      // which this target cannot serve. Such a call fails at once, before any request is sent.
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancelSubscription");
      }
      // Only the version bit is tested. Payload has no default, so any other mask bits have no
      // effect and payload is always passed through unchanged.
      return service.cancelSubscription(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object deleteAccount$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteAccount");
      }
      return service.deleteAccount(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object fetchCfiOnlyContent$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchCfiOnlyContent");
      }
      return service.fetchCfiOnlyContent(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object fetchDownloadContent$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchDownloadContent");
      }
      return service.fetchDownloadContent(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object fetchHomeContent$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchHomeContent");
      }
      // For example, a home-content call that omits version arrives here with mask 2 and is sent
      // with version "2.0". A call passing "3.1" arrives with mask 0 and sends "3.1".
      return service.fetchHomeContent(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object fetchMovieDetail$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchMovieDetail");
      }
      return service.fetchMovieDetail(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object fetchSrtContent$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchSrtContent");
      }
      return service.fetchSrtContent(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object fetchSubscriptionDetails$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchSubscriptionDetails");
      }
      return service.fetchSubscriptionDetails(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object logout$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logout");
      }
      // The default handling matches the other helpers. Whatever logout returns, the raw
      // ResponseBody or the suspension marker, is handed straight back, so the caller still owns
      // closing the body.
      return service.logout(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object postAppLogs$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postAppLogs");
      }
      return service.postAppLogs(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object registerNotificationDevice$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: registerNotificationDevice");
      }
      return service.registerNotificationDevice(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object registerSocialUser$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: registerSocialUser");
      }
      // The ApiResponse2 result comes back typed as Object like every other helper's, so the
      // caller treats it as either the result or the suspension marker.
      return service.registerSocialUser(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object requestFaq$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestFaq");
      }
      return service.requestFaq(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object requestMiscConfig$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestMiscConfig");
      }
      return service.requestMiscConfig(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object requestPolicy$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestPolicy");
      }
      return service.requestPolicy(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object requestTerms$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestTerms");
      }
      return service.requestTerms(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object sendSignUpOtp$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendSignUpOtp");
      }
      return service.sendSignUpOtp(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object updateNotificationTopics$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateNotificationTopics");
      }
      return service.updateNotificationTopics(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object updateNumber$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateNumber");
      }
      return service.updateNumber(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object updateProfile$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateProfile");
      }
      // Only the form-encoded updateProfile gets a default version here. The multipart variant on
      // the same path always needs version from the caller.
      return service.updateProfile(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object updateUserPermission$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateUserPermission");
      }
      return service.updateUserPermission(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object userHistory$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: userHistory");
      }
      return service.userHistory(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object verifyMoviePurchase$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: verifyMoviePurchase");
      }
      return service.verifyMoviePurchase(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object verifyPurchase$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: verifyPurchase");
      }
      return service.verifyPurchase(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }

    public static Object verifySignUpOtp$default(ApiService service, String payload, String version, Continuation continuation, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: verifySignUpOtp");
      }
      // The Continuation is passed through unchanged, so the service call resumes the caller's
      // coroutine directly.
      return service.verifySignUpOtp(payload, (mask & 2) != 0 ? "2.0" : version, continuation);
    }
  }
}
