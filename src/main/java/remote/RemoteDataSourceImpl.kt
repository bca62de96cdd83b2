/*
 * Wraps each remote endpoint of ApiService and turns its reply into the type the caller expects.
 * Most calls pass the reply's payload through PayloadDecryptor.decrypt and let Gson parse the
 * result into ApiResponse or DecFetchContent. Methods that return Resource<ApiResponse> catch
 * failures themselves and map them to Resource.ErrorCause values, so callers get a value rather
 * than an exception. Methods that return DecFetchContent, ResponseBody or String switch to
 * ioDispatcher and catch nothing, so any network, decrypt or parse error reaches the caller. The
 * class keeps no state between calls, and a new Gson instance is built for each parse, so calls
 * can run in any order.
 */
package remote

import api.ApiService
import app.util.AppLogger
import app.util.Resource
import app.util.compressImage
import app.util.getAppContext
import app.util.isNetworkConnected
import com.fenlatro.torribex.data.model.DecFetchContent
import com.fenlatro.torribex.data.model.FetchContent
import com.google.gson.Gson
import crypto.PayloadDecryptor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import response.ApiResponse
import java.io.IOException
import retrofit2.HttpException

/**
 * ioDispatcher defaults to Dispatchers.IO and can be replaced, for example by a test dispatcher.
 * Only the withContext-based methods use it; the Resource-returning methods call retrofitClient on
 * the caller's context.
 */
class RemoteDataSourceImpl(
    private val retrofitClient: ApiService,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : RemoteDataSource {

    /**
     * Sends the sign-up OTP request and returns DataResource only when the decrypted reply parses
     * with success == true; every other outcome becomes a CustomMessageResource.
     */
    override suspend fun sendSignUpOTP(payload: String): Resource<ApiResponse> {
        try {
            val response = retrofitClient.sendSignUpOtp(payload)
            // Every branch inside this let returns, so the trailing elvis is reached only when the
            // reply has no payload.
            response.payload?.let {
                val decData = PayloadDecryptor.decrypt(it)
                // If Gson yields null here, for example for an empty decrypted string, reading
                // success throws and the generic Exception branch returns the fixed message.
                val data = Gson().fromJson(decData, ApiResponse::class.java)

                // success is compared to true because it may be null; null and false both take the
                // error path.
                if (data.success == true) {
                    return Resource.DataResource(data)
                } else {
                    // A non-null code is sent along with the server message. A null code falls
                    // back to the fixed message with no code. If converting code to Int throws,
                    // the generic Exception branch below catches it. The + "" gives SomethingWentWrong a
                    // non-null String, so a null message arrives as the text "null".
                    return data.code?.toInt()?.let { code ->
                        Resource.CustomMessageResource(
                            Resource.ErrorCause.SomethingWentWrong(data.message + "", code)
                        )
                    } ?: Resource.CustomMessageResource(
                        Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
                    )
                }
            } ?: return Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
        } catch (e: HttpException) {
            // Retrofit raises HttpException for a non-2xx status, and it maps to HttpError without
            // any server message.
            return Resource.CustomMessageResource(Resource.ErrorCause.HttpError)
        } catch (e: IOException) {
            // An IOException is split by the current connectivity check: when a network is present
            // the cause is reported as a generic failure, and when none is present it is reported
            // as NoInternetError.
            return if (getAppContext().isNetworkConnected) Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
            else Resource.CustomMessageResource(Resource.ErrorCause.NoInternetError)
        } catch (e: CancellationException) {
            // In kotlinx.coroutines, CancellationException is not an IOException, so without this
            // clause the Exception branch below would absorb it and the coroutine would not see
            // its own cancellation. It must stay ahead of that branch.
            throw e
        } catch (e: Exception) {
            // This covers decrypt failures, JSON parse errors and the number conversion of code.
            return Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
        }

    }


    /**
     * No try/catch here: HTTP, I/O, decrypt and Gson errors all propagate to the caller, and the
     * parsed DecFetchContent is returned as is.
     */
    override suspend fun updateNotificationTopics(payload: String): DecFetchContent {

        return withContext(ioDispatcher) {
            val response = retrofitClient.updateNotificationTopics(payload)
            val decData = PayloadDecryptor.decrypt(response.payload)
            val data = Gson().fromJson(decData, DecFetchContent::class.java)
            data
        }
    }

    /**
     * Follows the same decrypt-and-parse path on ioDispatcher as updateNotificationTopics, with
     * errors left to the caller.
     */
    override suspend fun fetchHistory(payload: String): DecFetchContent {
        return withContext(ioDispatcher) {
            val response = retrofitClient.userHistory(payload)
            val decData = PayloadDecryptor.decrypt(response.payload)
            val data = Gson().fromJson(decData, DecFetchContent::class.java)
            data
        }
    }

    /**
     * Unlike sendSignUpOTP, the payload is handed to decrypt without a null check, so a missing
     * payload is handled by whatever decrypt does with null, and any throw ends in the Exception
     * branch.
     */
    override suspend fun cancelSubscription(payload: String): Resource<ApiResponse> {
        try {
            val response = retrofitClient.cancelSubscription(payload)
            response.payload
            val decData = PayloadDecryptor.decrypt(response.payload)
            val data = Gson().fromJson(decData, ApiResponse::class.java)

            if (data.success == true) {
                return Resource.DataResource(data)
            } else {
                // Example: a reply with success false, code 401 and message "Expired" yields
                // SomethingWentWrong("Expired", 401); the same reply with no code yields only the
                // fixed message.
                return data.code?.toInt()?.let { code ->
                    Resource.CustomMessageResource(
                        Resource.ErrorCause.SomethingWentWrong(data.message + "", code)
                    )
                } ?: Resource.CustomMessageResource(
                    Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
                )
            }
        } catch (e: HttpException) {
            // A non-2xx status again maps to HttpError, as in the other Resource methods.
            return Resource.CustomMessageResource(Resource.ErrorCause.HttpError)
        } catch (e: IOException) {
            // The connectivity check decides between the generic message and NoInternetError.
            return if (getAppContext().isNetworkConnected) Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
            else Resource.CustomMessageResource(Resource.ErrorCause.NoInternetError)
        } catch (e: Exception) {
            return Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
        }

    }

    /**
     * Mirrors cancelSubscription: the payload is decrypted without a null check, and success, code
     * and message are mapped the same way.
     */
    override suspend fun fetchSubscriptionDetails(payload: String): Resource<ApiResponse> {
        try {
            val response = retrofitClient.fetchSubscriptionDetails(payload)
            response.payload
            val decData = PayloadDecryptor.decrypt(response.payload)
            val data = Gson().fromJson(decData, ApiResponse::class.java)

            if (data.success == true) {
                return Resource.DataResource(data)
            } else {
                return data.code?.toInt()?.let { code ->
                    Resource.CustomMessageResource(
                        Resource.ErrorCause.SomethingWentWrong(data.message + "", code)
                    )
                } ?: Resource.CustomMessageResource(
                    Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
                )
            }
        } catch (e: HttpException) {
            // A non-2xx status maps to HttpError.
            return Resource.CustomMessageResource(Resource.ErrorCause.HttpError)
        } catch (e: IOException) {
            return if (getAppContext().isNetworkConnected) Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
            else Resource.CustomMessageResource(Resource.ErrorCause.NoInternetError)
        } catch (e: Exception) {
            return Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
        }

    }

    /**
     * Returns the raw ResponseBody unread and undecrypted, so reading and closing it is the
     * caller's job.
     */
    override suspend fun logout(payload: String): ResponseBody {
        return withContext(ioDispatcher) {
            val response = retrofitClient.logout(payload)
            response
        }
    }

    /**
     * Uses the same null-checked payload flow and error mapping as sendSignUpOTP, for the OTP
     * verification endpoint.
     */
    override suspend fun verifySignUpOTP(payload: String): Resource<ApiResponse> {
        try {
            val response = retrofitClient.verifySignUpOtp(payload)
            response.payload?.let {
                val decData = PayloadDecryptor.decrypt(it)
                val data = Gson().fromJson(decData, ApiResponse::class.java)

                if (data.success == true) {
                    return Resource.DataResource(data)
                } else {
                    return data.code?.toInt()?.let { code ->
                        Resource.CustomMessageResource(
                            Resource.ErrorCause.SomethingWentWrong(data.message + "", code)
                        )
                    } ?: Resource.CustomMessageResource(
                        Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
                    )
                }
            } ?: return Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
        } catch (e: HttpException) {
            return Resource.CustomMessageResource(Resource.ErrorCause.HttpError)
        } catch (e: IOException) {
            return if (getAppContext().isNetworkConnected) Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
            else Resource.CustomMessageResource(Resource.ErrorCause.NoInternetError)
        } catch (e: Exception) {
            return Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
        }

    }

    /**
     * Registers a social login and maps the reply like sendSignUpOTP, additionally logging both
     * the decrypted text and the parsed object through AppLogger.
     */
    override suspend fun authenticateSocialLogin(payload: String): Resource<ApiResponse> {
        try {
            val response = retrofitClient.registerSocialUser(payload)
            response.payload?.let {
                val decData = PayloadDecryptor.decrypt(it)
                // decData.toString() is used for the log line, so a null result is logged as
                // "null" instead of throwing.
                AppLogger.debug("authenticateSocialLogin", decData.toString())
                val data = Gson().fromJson(decData, ApiResponse::class.java)
                AppLogger.debug("authenticateSocialLogin", data.toString())

                if (data.success == true) {
                    return Resource.DataResource(data)
                } else {
                    return data.code?.toInt()?.let { code ->
                        Resource.CustomMessageResource(
                            Resource.ErrorCause.SomethingWentWrong(data.message + "", code)
                        )
                    } ?: Resource.CustomMessageResource(
                        Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
                    )
                }
            } ?: return Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
        } catch (e: HttpException) {
            // A non-2xx status maps to HttpError.
            return Resource.CustomMessageResource(Resource.ErrorCause.HttpError)
        } catch (e: IOException) {
            return if (getAppContext().isNetworkConnected) Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
            else Resource.CustomMessageResource(Resource.ErrorCause.NoInternetError)
        } catch (e: Exception) {
            return Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
        }

    }


    /**
     * Same decrypt-and-parse path as the other DecFetchContent methods; failures propagate to the
     * caller.
     */
    override suspend fun deleteAccount(payload: String): DecFetchContent {
        return withContext(ioDispatcher) {
            val response = retrofitClient.deleteAccount(payload)
            val decData = PayloadDecryptor.decrypt(response.payload)
            val data = Gson().fromJson(decData, DecFetchContent::class.java)
            data
        }
    }

    /**
     * Like logout, the body is handed back unread, and closing it falls to the caller.
     */
    override suspend fun registerForNotification(payload: String): ResponseBody {
        return withContext(ioDispatcher) {
            val response = retrofitClient.registerNotificationDevice(payload)
            response
        }
    }

    /**
     * Uploads a profile picture as a multipart request: the image is compressed first, then sent
     * with the user id and a fixed "2.0" version as text form fields.
     */
    override suspend fun updateProfileWithPicture(userId: String, filePath: String): DecFetchContent {

        // compressImage works from the given path, and only its result is uploaded, never the file
        // at filePath itself.
        val compressedFile = compressImage(filePath)

        val fileRequestBody = compressedFile.asRequestBody("file/*".toMediaTypeOrNull())
        // The server receives the image under the form field "user_profile_img", with the
        // compressed file's own name as the file name.
        val multiPartBody = MultipartBody.Part.createFormData("user_profile_img",
            compressedFile.name, fileRequestBody)
        // The local userId shadows the String parameter of the same name and holds the
        // form-encoded request body.
        val userId = userId.toRequestBody(MultipartBody.FORM)
        // The API version is sent as a fixed form field, matching the value uploadAudio sends.
        val apiVersion =  "2.0".toRequestBody(MultipartBody.FORM)
        val response = retrofitClient.updateProfileMultipart(userId,apiVersion,multiPartBody)
        // Because of the safe call, a null response sends null to decrypt; no catch exists here,
        // so any resulting error reaches the caller.
        val decData = PayloadDecryptor.decrypt(response?.payload)
        val data = Gson().fromJson(decData, DecFetchContent::class.java)
        return data
    }

    /**
     * Sends the permission update and parses the decrypted reply, with errors propagating.
     */
    override suspend fun sendUpdatePermission(payload: String): DecFetchContent {
        return withContext(ioDispatcher) {
            val response = retrofitClient.updateUserPermission(payload)
            val decData = PayloadDecryptor.decrypt(response.payload)
            val data = Gson().fromJson(decData, DecFetchContent::class.java)
            data
        }
    }

    /**
     * Same pattern for the number update endpoint.
     */
    override suspend fun updateNumber(payload: String): DecFetchContent {
        return withContext(ioDispatcher) {
            val response = retrofitClient.updateNumber(payload)
            val decData = PayloadDecryptor.decrypt(response.payload)
            val data = Gson().fromJson(decData, DecFetchContent::class.java)
            data
        }
    }

    /**
     * Fetches the FAQ through the same decrypt-and-parse path on ioDispatcher.
     */
    override suspend fun getFaq(payload: String): DecFetchContent {

        return withContext(ioDispatcher) {
            val response = retrofitClient.requestFaq(payload)
            val decData = PayloadDecryptor.decrypt(response.payload)
            val data = Gson().fromJson(decData, DecFetchContent::class.java)
            data
        }
    }

    /**
     * Loads the categorised home content; both the response object and its payload are
     * null-checked before decrypting.
     */
    override suspend fun getCategorisedMovies(payload: String): Resource<ApiResponse> {

        try {
            val data = retrofitClient.fetchHomeContent(payload)
            // The names data and it are reused at each nesting level, so inside the innermost
            // block data means the parsed ApiResponse, not the HTTP response.
            data?.let { data ->
                data.payload?.let {
                    val decData = PayloadDecryptor.decrypt(it)
                    val data = Gson().fromJson(decData, ApiResponse::class.java)
                    if (data.success == true) {
                        return Resource.DataResource(data)
                    } else {
                        return data.code?.toInt()?.let { code ->
                            Resource.CustomMessageResource(
                                Resource.ErrorCause.SomethingWentWrong(data.message + "", code)
                            )
                        } ?: Resource.CustomMessageResource(
                            Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
                        )
                    }
                }
            }

            // Reached when the response or its payload is missing
            AppLogger.debug("getCategorisedMovies", "Something went wrong")

            // Reached only when one of the two lets above got null.
            return Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
        } catch (e: HttpException) {
            return Resource.CustomMessageResource(Resource.ErrorCause.HttpError)
        } catch (e: IOException) {
            return if (getAppContext().isNetworkConnected) Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
            else Resource.CustomMessageResource(Resource.ErrorCause.NoInternetError)
        } catch (e: Exception) {
            // Decrypt, parse and code-conversion errors end here with the fixed message.
            return Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )

        }


    }

    /**
     * Reads the whole body into a String with ResponseBody.string(), which also closes it. The
     * text is returned without decryption or parsing.
     */
    override suspend fun getPrivacy(payload: String): String {
        return withContext(ioDispatcher) {
            val response = retrofitClient.requestPolicy(payload)
            response.string()
        }
    }


    /**
     * Verifies a purchase with the same mapping as cancelSubscription; the payload is passed to
     * decrypt without a null check.
     */
    override suspend fun verifyPurchase(payload: String): Resource<ApiResponse> {

        try {
            val response = retrofitClient.verifyPurchase(payload)
            response.payload
            val decData = PayloadDecryptor.decrypt(response.payload)
            val data = Gson().fromJson(decData, ApiResponse::class.java)
            if (data.success == true) {
                return Resource.DataResource(data)
            } else {
                return data.code?.toInt()?.let { code ->
                    Resource.CustomMessageResource(
                        Resource.ErrorCause.SomethingWentWrong(data.message + "", code)
                    )
                } ?: Resource.CustomMessageResource(
                    Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
                )
            }
        } catch (e: HttpException) {
            return Resource.CustomMessageResource(Resource.ErrorCause.HttpError)
        } catch (e: IOException) {
            return if (getAppContext().isNetworkConnected) Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
            else Resource.CustomMessageResource(Resource.ErrorCause.NoInternetError)
        } catch (e: Exception) {
            return Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
        }

    }

    /**
     * Uploads audio as multipart: the user id and version "2.0" become text parts, and payload is
     * given to DataSource.createFilePart under the part name "audio_file".
     */
    override suspend fun uploadAudio(id:String,payload: String): Resource<ApiResponse> {

        try {

            // DataSource builds the text and file parts here, while updateProfileWithPicture
            // builds them inline with OkHttp.
            val userId = DataSource.createTextBody(id)
            val apiVersion = DataSource.createTextBody("2.0")
            val videoPart = DataSource.createFilePart("audio_file", payload)
            // The reply is decrypted, logged and mapped exactly like the other Resource methods.
            val response = retrofitClient.uploadAudio(userId, apiVersion, videoPart)
            response.payload
            val decData = PayloadDecryptor.decrypt(response.payload)
            AppLogger.debug("uploadAudio", decData.toString())
            val data = Gson().fromJson(decData, ApiResponse::class.java)
            if (data.success == true) {
                return Resource.DataResource(data)
            } else {
                return data.code?.toInt()?.let { code ->
                    Resource.CustomMessageResource(
                        Resource.ErrorCause.SomethingWentWrong(data.message + "", code)
                    )
                } ?: Resource.CustomMessageResource(
                    Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
                )
            }
        } catch (e: java.lang.Exception) {
            // This single catch handles HTTP, I/O and parse failures alike, logging the exception
            // and returning the fixed message, so no HttpError or NoInternetError arises from this
            // method.
            AppLogger.debug("uploadAudio", "Error " + e)
            return Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
        }
    }

    /**
     * Like getPrivacy, the entire body is read and closed by string(), and the raw text is
     * returned.
     */
    override suspend fun getTerms(payload: String): String {
        return withContext(ioDispatcher) {
            val response = retrofitClient.requestTerms(payload)
            response.string()
        }
    }

    /**
     * Posts the app logs and parses the decrypted reply into DecFetchContent, with errors left to
     * the caller.
     */
    override suspend fun sendAppLogs(payload: String): DecFetchContent {
        return withContext(ioDispatcher) {
            val response = retrofitClient.postAppLogs(payload)
            val decData = PayloadDecryptor.decrypt(response.payload)
            val data = Gson().fromJson(decData, DecFetchContent::class.java)
            data
        }
    }

    /**
     * Fetches movie details with the same null checks on the response and payload as
     * getCategorisedMovies, and logs the parsed object.
     */
    override suspend fun getMovieDetail(payload: String): Resource<ApiResponse> {

        try {
            val data = retrofitClient.fetchMovieDetail(payload)
            data?.let { data ->
                data.payload?.let {
                    val decData = PayloadDecryptor.decrypt(it)
                    val data = Gson().fromJson(decData, ApiResponse::class.java)
                    AppLogger.debug("getMovieDetail", data.toString())
                    if (data.success == true) {
                        return Resource.DataResource(data)
                    } else {
                        return data.code?.toInt()?.let { code ->
                            Resource.CustomMessageResource(
                                Resource.ErrorCause.SomethingWentWrong(data.message + "", code)
                            )
                        } ?: Resource.CustomMessageResource(
                            Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
                        )
                    }
                }
            }

            // Reached when the response or its payload is null.
            return Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
        } catch (e: HttpException) {
            return Resource.CustomMessageResource(Resource.ErrorCause.HttpError)
        } catch (e: IOException) {
            return if (getAppContext().isNetworkConnected) Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
            else Resource.CustomMessageResource(Resource.ErrorCause.NoInternetError)
        } catch (e: Exception) {
            // Unlike the other Resource methods, unexpected exceptions here map to UnknownError
            // rather than SomethingWentWrong.
            return Resource.CustomMessageResource(Resource.ErrorCause.UnknownError)
        }

    }

    /**
     * Sends the profile update without a picture and parses the decrypted reply on ioDispatcher.
     */
    override suspend fun updateProfile(payload: String): DecFetchContent {

        return withContext(ioDispatcher) {
            val response = retrofitClient.updateProfile(payload)
            val decData = PayloadDecryptor.decrypt(response.payload)
            val data = Gson().fromJson(decData, DecFetchContent::class.java)
            data
        }
    }

    /**
     * Fetches the misc config through the same decrypt-and-parse path; exceptions propagate.
     */
    override suspend fun getMiscConfig(payload: String): DecFetchContent {
        return withContext(ioDispatcher) {
            val response = retrofitClient.requestMiscConfig(payload)
            val decData = PayloadDecryptor.decrypt(response.payload)
            val data = Gson().fromJson(decData, DecFetchContent::class.java)
            data
        }
    }



    /**
     * Verifies a movie purchase with the same mapping as verifyPurchase, logging the decrypted
     * text under the tag "authenticateSocialLogin".
     */
    override suspend fun verifyMoviePurchase(payload: String): Resource<ApiResponse> {
        try {
            val response = retrofitClient.verifyMoviePurchase(payload)
            response.payload
            val decData = PayloadDecryptor.decrypt(response.payload)
            AppLogger.debug("authenticateSocialLogin", decData.toString())
            val data = Gson().fromJson(decData, ApiResponse::class.java)

            if (data.success == true) {
                return Resource.DataResource(data)
            } else {
                return data.code?.toInt()?.let { code ->
                    Resource.CustomMessageResource(
                        Resource.ErrorCause.SomethingWentWrong(data.message + "", code)
                    )
                } ?: Resource.CustomMessageResource(
                    Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
                )
            }
        } catch (e: HttpException) {
            // A non-2xx status maps to HttpError.
            return Resource.CustomMessageResource(Resource.ErrorCause.HttpError)
        } catch (e: IOException) {
            // The connectivity check separates a generic failure from NoInternetError.
            return if (getAppContext().isNetworkConnected) Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
            else Resource.CustomMessageResource(Resource.ErrorCause.NoInternetError)
        } catch (e: Exception) {
            // Remaining errors, including a code that fails to convert, return the fixed message.
            return Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
        }

    }



}
