/*
 * Implements AppRepository by putting a local database source, a remote API source and two
 * purchase stores behind one set of suspend calls. Stream-returning methods first emit
 * Result.Empty as a loading marker, then emit Success or Error. Single-shot calls return Result,
 * Resource or app.movie2.Result, and turn exceptions into error values. Several remote calls write
 * their results into local storage before returning: profile fields, FAQs, dead zones, preferred
 * languages, subscriptions and movie purchases. Callers then read those stored values back through
 * the local getters.
 */
package app.repository.impl

import app.mapping.toMoviePurchase
import app.mapping.toMoviePurchaseEntity
import app.mapping.toSubscriberData
import app.model.SubscriberData
import app.movie2.ContentAccessState
import app.movie2.MoviePurchase
import app.movie2.ResultStatus
import app.util.AppLogger
import app.util.AppUtils
import app.util.PreferenceStore
import app.util.Resource
import app.util.Result
import app.util.getAppContext
import crypto.PayloadDecryptor

import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource
import com.fenlatro.torribex.core.database.specs.PurchaseAcknowledgmentDataSource
import com.fenlatro.torribex.data.model.DeadZone
import com.fenlatro.torribex.data.model.DecFetchContent
import com.fenlatro.torribex.data.model.Profile
import com.fenlatro.torribex.data.model.toDeadZoneEntity
import com.fenlatro.torribex.data.model.toFaqEntity
import com.fenlatro.torribex.data.source.local.LocalDataSource
import com.fenlatro.torribex.data.source.local.entity.ConfigEntity
import com.fenlatro.torribex.data.source.local.entity.DeadZoneEntity
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.data.source.local.entity.FAQ
import com.fenlatro.torribex.data.source.local.entity.LogsEntity
import com.fenlatro.torribex.data.source.local.entity.PreferredLanguageEntity
import com.fenlatro.torribex.data.source.local.entity.RecentLocationSearchEntity
import com.fenlatro.torribex.data.source.local.entity.RecentSearches
import com.fenlatro.torribex.data.source.local.entity.UserEntity
import com.fenlatro.torribex.data.source.local.entity.toDeadZone
import com.fenlatro.torribex.data.source.local.entity.toFAQ

import okhttp3.ResponseBody

import okio.buffer
import okio.sink
import okio.source

import java.io.ByteArrayInputStream
import java.io.File

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import remote.RemoteDataSource

/**
 * The default ioDispatcher is used only by fetchContentWithDispatcher. Every other flow runs
 * upstream on the collector's own dispatcher.
 */
class RepositoryImpl(internal val remoteDataSource: RemoteDataSource,
                     private val localDataSource: LocalDataSource,
                     private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
                     private val moviePurchaseDataSource: MoviePurchaseDataSource,
                     private val purchaseAcknowledgmentDataSource: PurchaseAcknowledgmentDataSource
) : AppRepository {

    /**
     * Returns the contentLanguage argument rather than fetched data. The remote fetch is used only
     * for its side effect of refreshing the stored user profile.
     */
    override suspend fun fetchContentWithDispatcher(
        contentId: String,
        contentLanguage: String
    ): Flow<Result<String>> {
        return flow {
            try {
                emit(Result.Empty)
                val result = remoteDataSource.fetchHistory(payload = contentId)
                // A null profile leaves the stored user untouched. A non-null profile is copied
                // into the local UserEntity through updateUserData.
                result.payload.profile?.let { updateUserData(user = it) }
                emit(Result.Success(data = contentLanguage))
            } catch (exception: Exception) {
                emit(Result.Error(exception = exception))
            }
        }.flowOn(ioDispatcher)
    }

    /**
     * Writes the remote terms text to a fixed file in filesDir and emits the text read back from
     * that file. Each call overwrites the previous copy.
     */
    override suspend fun fetchTerms(terms: String): Flow<Result<String>> = flow {
        val file = File(getAppContext().filesDir.path + File.separator + "terms_of_service.txt")
        try {
            emit(Result.Empty)
            val data = remoteDataSource.getTerms(payload = terms)
            val source = ByteArrayInputStream(data.toByteArray()).source()
            val sink = file.sink().buffer()
            // use closes the buffered sink, which flushes it, before readText runs. Without that,
            // the read could miss buffered bytes.
            sink.use { it.writeAll(source) }
            emit(Result.Success(data = file.readText()))
        } catch (exception: Exception) {
            emit(Result.Error(exception = exception))
        }
    }

    /**
     * Same write-then-read-back path as fetchTerms, but it fetches the privacy text and writes to
     * its own fixed file.
     */
    override suspend fun fetchPolicy(payload: String): Flow<Result<String>> = flow {
        val file = File(getAppContext().filesDir.path + File.separator + "privacy_policy.txt")
        try {
            emit(Result.Empty)
            val data = remoteDataSource.getPrivacy(payload = payload)
            val source = ByteArrayInputStream(data.toByteArray()).source()
            val sink = file.sink().buffer()
            sink.use { it.writeAll(source) }
            emit(Result.Success(data = file.readText()))
        } catch (exception: Exception) {
            emit(Result.Error(exception = exception))
        }
    }

    /**
     * Unlike fetchContentWithDispatcher, this returns the raw fetchHistory response and stores
     * nothing locally.
     */
    override suspend fun fetchContent(payload: String): DecFetchContent =
        remoteDataSource.fetchHistory(payload = payload)

    /**
     * Returns whatever remoteDataSource.updateNotificationTopics yields for the payload.
     */
    override suspend fun fetchContentAlternate(payload: String): DecFetchContent =
        remoteDataSource.updateNotificationTopics(payload = payload)

    /**
     * Reads FAQs only from the local store and makes no network call. An empty table gives Success
     * with an empty list.
     */
    override suspend fun fetchFaqsFlow(): Flow<Result<List<FAQ>>> = flow {
        try {
            emit(Result.Empty)
            val data = localDataSource.getFaq().map { it.toFAQ() }
            emit(Result.Success(data = data))
        } catch (exception: Exception) {
            emit(Result.Error(exception = exception))
        }
    }

    /**
     * Refreshes the FAQ cache from the remote list, then always emits what the local store holds,
     * so the result reflects the database.
     */
    override suspend fun fetchFaqsAndCache(payload: String): Flow<Result<List<FAQ>>> = flow {
        try {
            emit(Result.Empty)
            val list = remoteDataSource.getFaq(payload).payload.FAQDtoList
            // An empty remote list keeps the old cache instead of wiping it. The stored FAQs are
            // then emitted unchanged.
            if (list.isNotEmpty()) {
                val faqList = list.map { it.toFaqEntity() }
                // The delete runs before the insert, so the table ends up holding exactly the new
                // list and no older entries.
                localDataSource.deleteAllFaq()
                localDataSource.addFaq(faqList)
            }
            val data = localDataSource.getFaq().map { it.toFAQ() }
            emit(Result.Success(data = data))
        } catch (exception: Exception) {
            emit(Result.Error(exception = exception))
        }
    }

    /**
     * Maps the remote reply into one of three outcomes. A CustomMessageResource passes on the
     * server message and code, defaulting to "" and 0. A DataResource with a 2xx code gives
     * subscriber data. Any other code, or a thrown exception, gives a fixed generic message.
     */
    override suspend fun fetchSubscriptionDetails(payload: String): Resource<SubscriberData> {
        try {
            val response = remoteDataSource.fetchSubscriptionDetails(payload)
            return when (response) {
                is Resource.CustomMessageResource -> Resource.CustomMessageResource(
                    Resource.ErrorCause.SomethingWentWrong(
                        response.error?.info?.messages ?: "", response.error?.info?.code ?: 0
                    )
                )
                is Resource.DataResource -> {
                    val code = response.data?.code
                    // A range check: code 204 succeeds, while 302 or a null code falls to the
                    // generic error branch.
                    if (code != null && code in 200..299) {
                        val dto = response.data?.payload?.subscriberDto
                        if (dto != null) {
                            // The subscription is saved through AppUtils before it is mapped, so
                            // the saved copy and the returned value come from the same DTO.
                            AppUtils.instance.saveSubscription(dto)
                            Resource.DataResource(dto.toSubscriberData())
                        } else {
                            // A 2xx reply without a subscriberDto still counts as success. It
                            // returns a default SubscriberData and saves nothing.
                            Resource.DataResource(SubscriberData())
                        }
                    } else {
                        Resource.CustomMessageResource(
                            Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
                        )
                    }
                }
            }
        } catch (_: Exception) {
            return Resource.CustomMessageResource(
                Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
            )
        }
    }

    /**
     * Follows the same reply mapping as fetchSubscriptionDetails, but calls
     * remoteDataSource.verifyPurchase.
     */
    override suspend fun verifyPurchases(payload: String): Resource<SubscriberData> {
        try {
            val response = remoteDataSource.verifyPurchase(payload)
            return when (response) {
                is Resource.CustomMessageResource -> Resource.CustomMessageResource(
                    Resource.ErrorCause.SomethingWentWrong(
                        response.error?.info?.messages ?: "", response.error?.info?.code ?: 0
                    )
                )
                is Resource.DataResource -> {
                    val code = response.data?.code
                    if (code != null && code in 200..299) {
                        val dto = response.data?.payload?.subscriberDto
                        // The DTO is saved only when present. The next line picks between the
                        // mapped DTO and a default SubscriberData.
                        if (dto != null) AppUtils.instance.saveSubscription(dto)
                        if (dto != null) Resource.DataResource(dto.toSubscriberData()) else Resource.DataResource(
                            SubscriberData()
                        )
                    } else {
                        Resource.CustomMessageResource(
                            Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later")
                        )
                    }
                }
            }
        } catch (_: Exception) {
            return Resource.CustomMessageResource(Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later"))
        }
    }

    /**
     * Returns null when no config row is stored.
     */
    override suspend fun getConfig(): ConfigEntity? = localDataSource.getConfig()

    override suspend fun getUser(): UserEntity? = localDataSource.getUser()

    /**
     * A public wrapper over the local store. updateUserData and sendUserPermission both persist
     * through a local updateUser call.
     */
    suspend fun updateUser(userEntity: UserEntity) {
        localDataSource.updateUser(userEntity)
    }

    /**
     * Removes every stored dead zone for the given movie id. saveMovieDeadZones calls it before
     * inserting fresh ones.
     */
    suspend fun clearMovieDeadZones(movieId: String) {
        localDataSource.clearMovieDeadZones(movieId)
    }

    suspend fun addDeadZone(deadZoneEntity: DeadZoneEntity) {
        localDataSource.addDeadZone(deadZoneEntity)
    }

    override suspend fun addRecentSearch(recentSearches: RecentSearches) {
        localDataSource.addRecentSearch(recentSearches)
    }

    override suspend fun getRecentLocation(): List<RecentLocationSearchEntity> =
        localDataSource.getRecentLocation()

    override suspend fun addRecentLocation(recentLocationSearchEntity: RecentLocationSearchEntity) =
        localDataSource.addRecentLocation(recentLocationSearchEntity)

    override suspend fun getAllRecentSearch(): List<RecentSearches> =
        localDataSource.getAllRecentSearch()

    /**
     * Follows the same reply mapping as fetchSubscriptionDetails. The difference is that a non-2xx
     * reply keeps its status code in the error.
     */
    override suspend fun cancelSubscription(payload: String): Resource<SubscriberData> {
        try {
            val response = remoteDataSource.cancelSubscription(payload)
            return when (response) {
                is Resource.CustomMessageResource -> Resource.CustomMessageResource(
                    Resource.ErrorCause.SomethingWentWrong(
                        response.error?.info?.messages ?: "", response.error?.info?.code ?: 0
                    )
                )
                is Resource.DataResource -> {
                    val code = response.data?.code
                    if (code != null && code in 200..299) {
                        val dto = response.data?.payload?.subscriberDto
                        if (dto != null) {
                            AppUtils.instance.saveSubscription(dto)
                            Resource.DataResource(dto.toSubscriberData())
                        } else {
                            Resource.DataResource(SubscriberData())
                        }
                    } else {
                        // The code is null only when the reply has no code, which gives 404.
                        // Otherwise the real code is passed on: a 409 reply yields code 409.
                        Resource.CustomMessageResource(
                            Resource.ErrorCause.SomethingWentWrong(
                                "Something went wrong, please try again later", response.data?.code ?: 404
                            )
                        )
                    }
                }
            }
        } catch (_: Exception) {
            return Resource.CustomMessageResource(Resource.ErrorCause.SomethingWentWrong("Something went wrong, please try again later"))
        }
    }

    /**
     * Returns the raw ResponseBody from remoteDataSource.logout without parsing it.
     */
    override suspend fun fetchAppInfo(payload: String): ResponseBody = remoteDataSource.logout(payload)

    /**
     * A null result from the local store becomes an empty list, so callers never receive null.
     */
    override suspend fun fetchDeadZones(vId: String): List<DeadZone> =
        localDataSource.getDeadZones(vId)?.map { it.toDeadZone() } ?: listOf()

    /**
     * Replaces the stored dead zones of each movie in the remote detail response with the zones
     * that response lists.
     */
    override suspend fun saveMovieDeadZones(payload: String): Result<Unit> {
        return try {
            val apiResponse = remoteDataSource.getMovieDetail(payload = payload)
            // If the response has no movieData, this returns Success early and leaves the database
            // unchanged.
            val data = apiResponse.data?.payload?.content?.movieData ?: return Result.Success(Unit)

            data.forEach { movie ->
                val deadZones = movie.deadZones

                // clear old deadzones
                clearMovieDeadZones(movie.iD)

                // An exception partway through leaves earlier movies already replaced, and the
                // method returns Error.
                deadZones?.forEach { deadZoneDto ->
                    val deadZoneEntity = deadZoneDto.toDeadZoneEntity(deadZoneDto, movie.iD)
                    addDeadZone(deadZoneEntity)
                }
            }

            Result.Success(Unit)

        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun getDownloads(): List<DownloadEntity> = localDataSource.getDownloads()

    /**
     * A null id list from the local store becomes an empty list.
     */
    override suspend fun getDownloadedContentIds(): List<String> =
        localDataSource.getDownloadedMovieIds() ?: listOf()

    override suspend fun addDownload(downloadEntity: DownloadEntity) =
        localDataSource.addDownload(downloadEntity)

    override suspend fun updateDownload(downloadEntity: DownloadEntity) =
        localDataSource.updateDownload(downloadEntity)

    override suspend fun deleteDownload(downloadEntity: DownloadEntity) =
        localDataSource.deleteDownload(downloadEntity)

    override suspend fun deleteAllDownloads() = localDataSource.deleteAllDownloads()

    override suspend fun getTheaterDownloads(): List<DownloadEntity> =
        localDataSource.getTheaterDownloads()

    override suspend fun getNormalDownloads(): List<DownloadEntity> =
        localDataSource.getNormalDownloads()

    /**
     * Saves any preferred languages from the remote config locally, then emits the full response.
     */
    override suspend fun fetchMiscConfig(payload: String): Flow<Result<DecFetchContent>> = flow {
        try {
            emit(Result.Empty)
            val response = remoteDataSource.getMiscConfig(payload)
            // Maps each language's code to languageKey and its value to languageValue. A null list
            // skips the local write.
            response.payload.preferredLanguages?.map {
                PreferredLanguageEntity(languageKey = it.code, languageValue = it.value)
            }?.let {
                localDataSource.addPreferredLanguage(it)
            }
            emit(Result.Success(response))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    override suspend fun fetchSupportInfo(payload: String): ResponseBody =
        remoteDataSource.registerForNotification(payload)

    // app logging related function
    override suspend fun getAllAppLogs(): List<LogsEntity> = localDataSource.getAllAppLogs()

    override suspend fun getOldestBatchAppLogs(): List<LogsEntity> =
        localDataSource.getOldestBatchAppLogs()

    override suspend fun addNewAppLog(logsEntity: LogsEntity) =
        localDataSource.addNewAppLog(logsEntity)

    /**
     * Sends a batch of logs and wraps the response or the exception. Removing sent logs is left to
     * deleteAppLogs.
     */
    override suspend fun postAppLogs(payload: String): Result<DecFetchContent> = coroutineScope {
        return@coroutineScope try {
            val response = remoteDataSource.sendAppLogs(payload)
            Result.Success(response)
        } catch (exception: Exception) {
            Result.Error(exception = exception)
        }
    }

    override suspend fun deleteAppLogs(ids: Int) = localDataSource.deleteAppLogs(ids)

    /**
     * Signs the user out locally. It overwrites three stored keys with
     * PayloadDecryptor.decrypt("null"), clears the logged-in flag, and then deletes the local user
     * row.
     */
    override suspend fun deleteUser() {
        PreferenceStore.putString(getAppContext(),
            "@Application:uuid",
            PayloadDecryptor.decrypt("null"))

        PreferenceStore.putString(getAppContext(),
            "@Application:uxk",
            PayloadDecryptor.decrypt("null"))

        PreferenceStore.putString(getAppContext(),
            "@Application:uxs",
            PayloadDecryptor.decrypt("null"))

        // The flag is cleared before the user row is deleted, so the logged-in flag is already
        // false when deleteUser on the local store runs.
        PreferenceStore.putBoolean(getAppContext(), "@Application:is_logged_in", false)

        localDataSource.deleteUser()
    }

    /**
     * Emits Empty, then the remote response.
     */
    override suspend fun deleteAccount(payload: String): Flow<Result<DecFetchContent>> = flow {
        emit(Result.Empty)
        val response = remoteDataSource.deleteAccount(payload)
        emit(Result.Success(response))
    }.catch { cause ->
        emit(Result.Error(exception = Exception(cause)))
    }

    /**
     * Hands the whole emission sequence to UpdateProfileCollector. It passes this repository and
     * the params, and invokes the collector with this flow's FlowCollector, so the collector
     * produces every value the flow emits.
     */
    override suspend fun updateProfile(path: String?, params: String): Flow<Result<String>> =
        flow { UpdateProfileCollector(path, this@RepositoryImpl, params)(this) }

    /**
     * Any CustomMessageResource or exception becomes Error(Failed). A DataResource becomes Success
     * carrying response.data's toString() text.
     */
    override suspend fun uploadRecording(
        subTitleId: String, audioUrl: String,
    ): app.movie2.Result<String, ResultStatus> {
        return try {
            when (val response = remoteDataSource.uploadAudio(subTitleId, audioUrl)) {
                is Resource.CustomMessageResource -> {
                    AppLogger.debug("RepositoryImpl", "Error")
                    app.movie2.Result.Error(ResultStatus.Failed)
                }

                is Resource.DataResource -> {
                    AppLogger.debug("RepositoryImpl", "Success")
                    app.movie2.Result.Success(response.data.toString())
                }
            }
        } catch (err: Exception) {
            AppLogger.debug("RepositoryImpl", "Success " + err)
            app.movie2.Result.Error(ResultStatus.Failed)
        }
    }

    /**
     * Returns Denied for any non-2xx code, a server message reply, a missing purchase DTO or an
     * exception. Success requires a 2xx code and a moviePurchaseDto in the payload.
     */
    override suspend fun verifyMoviePurchase(
        contentId: String,
        transactionId: String,
    ): app.movie2.Result<MoviePurchase, ContentAccessState> {
        return try {
            when (val response = remoteDataSource.verifyMoviePurchase(contentId)) {

                is Resource.CustomMessageResource -> {
                    app.movie2.Result.Error(ContentAccessState.Denied)
                }

                is Resource.DataResource -> {
                    val apiResponse = response.data
                    val code = apiResponse?.code

                        if (code != null && code in 200..299) {

                    // The acknowledgment keyed by transactionId is deleted before the payload is
                    // checked. A 2xx reply with no moviePurchaseDto therefore still removes the
                    // acknowledgment, then returns Denied.
                    purchaseAcknowledgmentDataSource.deletePurchaseAcknowledgmentByMovieId(
                        transactionId
                    )

                        val dto = apiResponse.payload?.moviePurchaseDto
                            ?: return app.movie2.Result.Error(ContentAccessState.Denied)

                        // The purchase is stored with transactionId before the mapped purchase is
                        // returned.
                        moviePurchaseDataSource.insertPurchase(
                            dto.toMoviePurchaseEntity(transactionId)
                        )
                        app.movie2.Result.Success(dto.toMoviePurchase())
                    } else {
                        app.movie2.Result.Error(ContentAccessState.Denied)
                    }
                }
            }
        } catch (e: Exception) {
            app.movie2.Result.Error(ContentAccessState.Denied)
        }
    }


    /**
     * Copies the profile fields onto the stored user and persists the result. When no local user
     * exists, it does nothing and creates no user.
     */
    internal suspend fun updateUserData(user: Profile) {
        localDataSource.getUser()?.apply {
            profilePicture = user.profilePicture
            mobile = user.userMobile
            name = user.userName
            countryCode = user.countryCode
            language = user.userLang
            email = user.userEmail
            gender = user.gender
            dateOfBirth = user.dateOfBirth
            preferredLanguage = user.preferredLanguage
            updateUser(this)
        }
    }

    /**
     * Returns true once the remote call succeeds, even when there is no local user to update. It
     * returns false on any exception.
     */
    override suspend fun sendUserPermission(payload: String): Boolean {
        return try {
            val response = remoteDataSource.sendUpdatePermission(payload = payload)
            val permission = response.payload.permissions
            getUser()?.apply {
                // a permission is granted unless its value is "0"
                emailPermission = permission.permissionEmail != "0"
                // The comparison is with the string "0", so a null value also counts as granted.
                smsPermission = permission.permissionSms != "0"
                notificationPermission = permission.permissionNotification != "0"
                localDataSource.updateUser(this)
            }
            true
        } catch (exception: Exception) {
            false
        }
    }
}
