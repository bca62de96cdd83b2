/*
 * Builds a cold flow that reports home categories first from local storage and then from the
 * network. It emits loading true, then any stored categories sorted by order and tagged DATABASE,
 * then signs a request holding time, location and language. A failed signing or a failed network
 * call emits one ResourceError and ends the flow. A network success emits the sorted list tagged
 * NETWORK, followed by loading false. The upstream work runs on ioDispatcher through flowOn.
 */
package app.movie2

import android.location.Location
import app.repository.home.CategoryRepository
import app.util.PreferenceStore
import app.util.buildSignedParams
import app.util.getAppContext
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryWithMovies
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject

class SyncCategoryWiseMoviesWithNetworkUseCase(
    private val repository: CategoryRepository,
    private val ioDispatcher: CoroutineDispatcher
) {

    companion object {
        private const val TAG = "SyncCategoryWiseMoviesWithNetworkUseCase"
    }

    operator fun invoke(location: Location): Flow<Resource<Pair<List<CategoryWithMovies>, DataSource>, ResourceError>> = flow {
        emit(Resource.ResourceLoading(true))

        when (val result = repository.getCategoryWiseMovies()) {
            is Result.Error -> {
                // A database error is not emitted; the network request below still runs
                when (result.error) {
                    ContentAccess.Denied,
                    ContentAccess.Trial -> Unit

                    ContentAccess.Granted -> Unit
                }
            }

            is Result.Success -> {
                // Sort by category order
                val sortedCategories = result.data.sortedBy { it.category.order }
                emit(
                    Resource.ResourceSuccess(
                        Pair(sortedCategories, DataSource.DATABASE)
                    )
                )
            }
        }

        // Only the exact value "zh" is rewritten, to "zh-Hant"; every other stored language is
        // sent as read.
        var lang = PreferenceStore.getStringValue(getAppContext(), "user_language")
        if (lang == "zh")
            lang = "zh-Hant"
        val jo = JSONObject().apply {
            put("time", System.currentTimeMillis())
            // Time, coordinates and language form the JSON that buildSignedParams turns into the
            // request parameters for "content/home".
            put("lat", location.latitude)
            put("lng", location.longitude)
            put("lang", lang)
        }

        val params = buildSignedParams(getAppContext(), jo, "content/home")
        if (params.isNullOrEmpty()) {
            // This early exit, like the network error below, skips ResourceLoading(false), so the
            // last item the collector gets is the error.
            emit(Resource.ResourceError(ResourceError.Unknown))
            return@flow // Stop if we can't sign request
        }

        val result = repository.getCategoryWiseMovies(params)

        when (result) {
            is Result.Error -> {
                // Only Offline and Ready get specific errors; all others, ContentAccessMarker.Unknown
                // among them, become Unknown.
                val errorType = when (result.error) {
                    ResultStatus.Pending,
                    ResultStatus.Failed,
                    ResultStatus.Cancelled,
                    ResultStatus.Expired,
                    ContentAccess.Denied,
                    ContentAccess.Granted,
                    FetchOutcome.NotFound,
                    FetchOutcome.Timeout,
                    ContentAccess.Trial -> ResourceError.Unknown

                    ResultStatus.Offline -> ResourceError.Offline
                    // An error result carrying Ready maps to Empty rather than Unknown.
                    ResultStatus.Ready -> ResourceError.Empty
                    else -> ResourceError.Unknown
                }
                emit(Resource.ResourceError(errorType))
                return@flow
            }

            is Result.Success -> {
                // Sort by category order
                val sortedCategories = result.data.sortedBy { it.category.order }
                // A collector can get two success lists in one run: the stored list first, then
                // this network list.
                emit(
                    Resource.ResourceSuccess(
                        Pair(
                            sortedCategories,
                            DataSource.NETWORK,
                        )
                    )
                )
            }
        }

        // Reached only after a network success, so it marks the end of a complete refresh.
        emit(Resource.ResourceLoading(false))

    }.flowOn(ioDispatcher)
}
