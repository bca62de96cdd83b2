/*
 * Declares the app's suspending data calls. They report outcomes in four shapes: a Flow of
 * app.util.Result to collect, Resource for the subscription calls, a bare value or ResponseBody,
 * and app.movie2.Result with a typed error. Most take one payload string; the Room calls take or
 * return entities.
 */
package app.repository.impl

import app.model.SubscriberData
import app.movie2.ContentAccessState
import app.movie2.MoviePurchase
import app.movie2.ResultStatus
import app.util.Resource
import app.util.Result
import com.fenlatro.torribex.data.model.DeadZone
import com.fenlatro.torribex.data.model.DecFetchContent
import com.fenlatro.torribex.data.source.local.entity.ConfigEntity
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.data.source.local.entity.FAQ
import com.fenlatro.torribex.data.source.local.entity.LogsEntity
import com.fenlatro.torribex.data.source.local.entity.RecentLocationSearchEntity
import com.fenlatro.torribex.data.source.local.entity.RecentSearches
import com.fenlatro.torribex.data.source.local.entity.UserEntity
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody

/**
 * The app's data: server calls (each payload a signed request body) and the Room tables behind
 * them.
 */
interface AppRepository {
    /**
     * Takes the id and language directly rather than one prepared payload string.
     */
    suspend fun fetchContentWithDispatcher(contentId: String, contentLanguage: String): Flow<Result<String>>
    suspend fun fetchTerms(terms: String): Flow<Result<String>>
    suspend fun fetchPolicy(payload: String): Flow<Result<String>>
    /**
     * This and fetchContentAlternate return the decoded content with no Result wrapper, so the
     * caller deals with any failure around the call itself.
     */
    suspend fun fetchContent(payload: String): DecFetchContent
    suspend fun fetchContentAlternate(payload: String): DecFetchContent
    /**
     * Takes no argument, unlike fetchFaqsAndCache, which needs the payload.
     */
    suspend fun fetchFaqsFlow(): Flow<Result<List<FAQ>>>
    suspend fun fetchFaqsAndCache(payload: String): Flow<Result<List<FAQ>>>
    /**
     * This call, verifyPurchases and cancelSubscription all answer with the same SubscriberData
     * inside a Resource.
     */
    suspend fun fetchSubscriptionDetails(payload: String): Resource<SubscriberData>
    suspend fun verifyPurchases(payload: String): Resource<SubscriberData>
    suspend fun cancelSubscription(payload: String): Resource<SubscriberData>
    suspend fun getConfig(): ConfigEntity?
    suspend fun getUser(): UserEntity?
    suspend fun addRecentSearch(recentSearches: RecentSearches)
    suspend fun getAllRecentSearch(): List<RecentSearches>
    suspend fun getRecentLocation(): List<RecentLocationSearchEntity>
    suspend fun addRecentLocation(recentLocationSearchEntity: RecentLocationSearchEntity)
    suspend fun fetchAppInfo(payload: String): ResponseBody
    suspend fun fetchSupportInfo(payload: String): ResponseBody
    suspend fun fetchDeadZones(vId: String): List<DeadZone>
    /**
     * Only success or failure is reported, hence Result of Unit.
     */
    suspend fun saveMovieDeadZones(payload: String): Result<Unit>
    suspend fun getDownloads(): List<DownloadEntity>
    /**
     * Returns only the ids, not whole DownloadEntity rows.
     */
    suspend fun getDownloadedContentIds(): List<String>
    suspend fun addDownload(downloadEntity: DownloadEntity)
    suspend fun updateDownload(downloadEntity: DownloadEntity)
    suspend fun deleteDownload(downloadEntity: DownloadEntity)
    suspend fun deleteAllDownloads()
    suspend fun getTheaterDownloads(): List<DownloadEntity>
    suspend fun getNormalDownloads(): List<DownloadEntity>
    suspend fun fetchMiscConfig(payload: String): Flow<Result<DecFetchContent>>
    suspend fun getAllAppLogs(): List<LogsEntity>
    suspend fun getOldestBatchAppLogs(): List<LogsEntity>
    suspend fun addNewAppLog(logsEntity: LogsEntity)
    /**
     * Unlike fetchMiscConfig, which wraps the same DecFetchContent in a Flow, this returns a
     * single Result.
     */
    suspend fun postAppLogs(payload: String): Result<DecFetchContent>
    suspend fun deleteAppLogs(ids: Int)
    suspend fun deleteUser()
    suspend fun deleteAccount(payload: String): Flow<Result<DecFetchContent>>
    /**
     * The path may be null; the params string is always given.
     */
    suspend fun updateProfile(path: String?, params: String): Flow<Result<String>>
    /**
     * This uses app.movie2.Result rather than the imported app.util.Result, so failures arrive as
     * ResultStatus values.
     */
    suspend fun uploadRecording(subTitleId: String, audioUrl: String): app.movie2.Result<String, ResultStatus>
    /**
     * Failures arrive as ContentAccessState, the same error type as CaptionRepository's
     * two-argument getMovie.
     */
    suspend fun verifyMoviePurchase(contentId: String, transactionId: String): app.movie2.Result<MoviePurchase, ContentAccessState>
    /**
     * The answer is only a Boolean, with no detail about a failure.
     */
    suspend fun sendUserPermission(payload: String): Boolean
}
