/*
 * Runs the sign-up and login calls against the remote source and turns each Resource result into
 * either a success value or a SomethingWentWrong error. Verification and social login both pass
 * their responses to handleAuthResponse. On success it stores subscription details, replaces the
 * local user, writes session values to PreferenceStore and replaces the stored movie purchases, in
 * that order, before returning the mapped UI model. The public OTP and login calls turn thrown
 * exceptions into a generic message, while updateProfileNumber and getProfileCompleteStatus let
 * them propagate.
 */
package app.repository.login

import app.util.AppUtils
import app.util.PreferenceStore
import app.util.Resource
import app.util.getAppContext
import app.util.reverseGeocode
import app.mapping.toMoviePurchaseEntity
import auth.toSocialUserUiModel
import auth.toUserUiModel
import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource
import com.fenlatro.torribex.data.model.toInfluencerData
import com.fenlatro.torribex.data.source.local.LocalDataSource
import com.google.gson.Gson
import crypto.PayloadDecryptor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import remote.RemoteDataSource
import response.ApiResponse
import user.SocialUserUiModel
import user.UserUiModel
import user.toUserEntity

class LoginRepositoryImpl(
    private val remoteDataSource: RemoteDataSource,
    private val localDataSource: LocalDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val moviePurchaseDataSource: MoviePurchaseDataSource
) : AuthRepository {

    /**
     * A 2xx response yields DataResource holding the response code. Any other result becomes an
     * error carrying the server's message and code, which default to empty text and 0.
     */
    override suspend fun sendSignUpOTP(phone: String): Resource<Int> {
        return try {
            val response = remoteDataSource.sendSignUpOTP(phone)
            when (response) {
                is Resource.DataResource -> {
                    val data = response.data
                    if (data != null && data.code in 200..299) {
                        Resource.DataResource(data.code ?: 200)
                    } else {
                        Resource.CustomMessageResource(Resource.ErrorCause.SomethingWentWrong(response.error?.info?.messages ?: "", response.error?.info?.code ?: 0))
                    }
                }
                is Resource.CustomMessageResource -> {
                    Resource.CustomMessageResource(Resource.ErrorCause.SomethingWentWrong(response.error?.info?.messages ?: "", response.error?.info?.code ?: 0))
                }
            }
        } catch (e: Exception) {
            // Exceptions from the call or the mapping become a fixed message with no code.
            Resource.CustomMessageResource(Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later"))
        }
    }

    /**
     * Builds the user entity from the UI model and a resolved location, replaces the stored user,
     * then caches session values. Any exception ends the method silently, so nothing after the
     * failing step is written.
     */
    suspend fun saveUser(user: UserUiModel) {
        try {
            val lat = if(user.lat.isEmpty()) "0.00" else user.lat
            val lng = if(user.lng.isEmpty()) "0.00" else user.lng

            // City, state and country resolved from the coordinates, or "NA" when they are missing
            val location = if(user.lat.isNotEmpty() && user.lng.isNotEmpty())
            {
                reverseGeocode(
                    latitude = lat.toDouble(),
                    longitude = lng.toDouble(),
                )
            } else{
                Triple("NA", "NA", "NA")
            }
            val entity = user.toUserEntity(location)

            // Deleting first means the inserted entity takes the place of any user stored before.
            localDataSource.deleteUser()
            localDataSource.addUser(entity)
            // Session values are cached only after the database write succeeds.
            cacheUserSession(user)
        } catch (e: Exception) {
            // Ignore local data caching strategy errors gracefully
        }
    }

    /**
     * Stores influencer JSON, ids, decrypted values and the token under fixed keys. The logged-in
     * flag is written last, so an exception from an earlier write or decryption leaves it unset.
     */
    fun cacheUserSession(user: UserUiModel){
        try {
            val influencer = user.influencer?.toInfluencerData()
            // With no influencer, Gson serialises the empty string, so the stored value is the
            // JSON string literal "" rather than an object.
            val json = Gson().toJson(influencer ?: "")
            PreferenceStore.putString(getAppContext(), "@Application:influencerData", json)
            PreferenceStore.putString(getAppContext(), "user_id", user.userId)
            PreferenceStore.putString(getAppContext(), "user_email", user.email)
            PreferenceStore.putString(getAppContext(), "@Application:uuid", PayloadDecryptor.decrypt(user.token))
            PreferenceStore.putString(getAppContext(), "@Application:uxk", PayloadDecryptor.decrypt(user.uxk))
            PreferenceStore.putString(getAppContext(), "@Application:uxs", PayloadDecryptor.decrypt(user.uxs))
            // Here the raw token, not its decrypted form, is stored with a "Bearer " prefix.
            PreferenceStore.putString(getAppContext(), "@Application:token", "Bearer ${user.token}")
            PreferenceStore.putBoolean(getAppContext(), "@Application:is_logged_in", true)
        } catch (e: Exception) {

        }
    }

    override suspend fun verifySignUpOTP(otp: String): Resource<SocialUserUiModel> {
        return try {
            val response = remoteDataSource.verifySignUpOTP(otp)
            // Exceptions thrown inside handleAuthResponse, including those from the purchase
            // store, also land in this catch.
            handleAuthResponse(response)
        } catch (e: Exception) {
            Resource.CustomMessageResource(Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later"))
        }
    }

    override suspend fun authenticateSocialLogin(socialToken: String): Resource<SocialUserUiModel> {
        return try {
            val response = remoteDataSource.authenticateSocialLogin(socialToken)
            handleAuthResponse(response)
        } catch (e: Exception) {
            Resource.CustomMessageResource(Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later"))
        }
    }

    /**
     * Maps a verification or social login response. For a 2xx code with an auth payload, it
     * persists subscription, user and purchases, then returns the social UI model built from the
     * same payload.
     */
    private suspend fun handleAuthResponse(response: Resource<ApiResponse>): Resource<SocialUserUiModel> {
        return when (response) {
            is Resource.DataResource -> {
                val data = response.data
                if (data != null && data.code in 200..299) {
                    val auth = data.payload?.auth
                    if (auth != null) {
                        auth.subscriberDetails?.let {
                            AppUtils.saveSubscription(it)
                        }
                        saveUser(auth.toUserUiModel())
                        
                        // Purchases are cleared before the null check, so a missing purchases list
                        // leaves the store empty.
                        moviePurchaseDataSource.deleteAllPurchases()
                        val entities = auth.purchases?.map { it.toMoviePurchaseEntity() }
                        if (entities != null) {
                            moviePurchaseDataSource.insertAll(entities)
                        }
                        Resource.DataResource(auth.toSocialUserUiModel())
                    } else {
                        // A 2xx response without auth is still a success, but it carries an empty
                        // model and nothing is stored.
                        Resource.DataResource(SocialUserUiModel())
                    }
                } else {
                    // Unlike sendSignUpOTP, a non-2xx code here drops the server message and code.
                    Resource.CustomMessageResource(Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later"))
                }
            }
            is Resource.CustomMessageResource -> {
                Resource.CustomMessageResource(Resource.ErrorCause.SomethingWentWrong(response.error?.info?.messages ?: "", response.error?.info?.code ?: 0))
            }
        }
    }

    /**
     * True only for exactly 200; other 2xx codes return false, and exceptions reach the caller.
     */
    override suspend fun updateProfileNumber(mobile: String): Boolean {
        val response = remoteDataSource.updateNumber(mobile)
        return response.code == 200
    }

    override suspend fun getProfileCompleteStatus(): Boolean {
        // When no user is stored, the profile counts as complete.
        return localDataSource.getUser()?.profileComplete ?: true
    }
}
