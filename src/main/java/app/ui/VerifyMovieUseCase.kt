/*
 * Records a purchase acknowledgment locally, then verifies that movie purchase with the backend,
 * reporting progress as a flow of Resource states. Each collection emits loading first, stores the
 * token, product and movie IDs, and builds signed request parameters from a JSON body. It then
 * calls the repository up to five times, doubling the delay after each failed try. Success emits
 * the purchase and stops. An Error result or exception on the last try emits UNKNOWN, the outer
 * catch turns other exceptions into UNKNOWN, and all upstream work runs on the injected
 * dispatcher.
 */
package app.ui

import app.movie2.MoviePurchase
import app.movie2.MovieErrorType
import app.movie2.Resource
import app.movie2.Result
import app.repository.impl.AppRepository
import app.util.buildSignedParams
import app.util.getAndroidId
import app.util.getAppContext
import com.fenlatro.torribex.core.database.specs.PurchaseAcknowledgmentDataSource
import com.fenlatro.torribex.data.source.local.entity.latest.PurchaseAcknowledgmentEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject

class VerifyMovieUseCase(
    private val repository: AppRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val purchaseAcknowledgmentDataSource: PurchaseAcknowledgmentDataSource,
) {
    operator fun invoke(
        purchaseToken: String,
        productId: String,
        movieId: String,
    ): Flow<Resource<MoviePurchase, MovieErrorType>> {
        return flow {
            emit(Resource.ResourceLoading(true))
            // The acknowledgment is written before any network call, so it is stored whatever the
            // verification outcome.
            purchaseAcknowledgmentDataSource.insertPurchaseAcknowledgment(
                PurchaseAcknowledgmentEntity(
                    movieId = movieId,
                    productId = productId,
                    purchaseToken = purchaseToken
                )
            )
            val json = JSONObject()
            json.put("purchase_token", purchaseToken)
            json.put("product_id", productId)
            json.put("device_id", getAndroidId())
            json.put("device_os", "and")

            val params =
                buildSignedParams(getAppContext(), json, "iap/movie/verify-purchase/google")
            // Null or empty signed params mean no request can be made, so the flow emits UNKNOWN
            // and ends without calling the repository.
            if (params.isNullOrEmpty()) {
                emit(Resource.ResourceError(MovieErrorType.UNKNOWN))
                return@flow
            }

            // With five attempts and doubling, the waits after failed tries are 1000, 2000, 4000,
            // 8000 and 16000 ms.
            val maxRetries = 5
            var delayMs = 1000L

            // Retry verification with exponential backoff
            repeat(maxRetries) { attempt ->
                try {
                    when (val result = repository.verifyMoviePurchase(params, movieId)) {
                        is Result.Success -> {
                            emit(Resource.ResourceSuccess(result.data))
                            return@flow
                        }

                        is Result.Error -> {
                            // Only attempt index 4 emits an error; earlier Error results just wait
                            // and retry.
                            if (attempt == maxRetries - 1) {
                                emit(Resource.ResourceError(MovieErrorType.UNKNOWN))
                            }
                            delay(delayMs)
                            delayMs *= 2
                        }

                        else -> {
                            delay(delayMs)
                            delayMs *= 2
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions are caught per attempt so the loop keeps retrying; only on the
                    // last attempt is the error emitted and the flow ended.
                    if (attempt == maxRetries - 1) {
                        emit(Resource.ResourceError(MovieErrorType.UNKNOWN))
                        return@flow
                    }
                    delay(delayMs)
                    delayMs *= 2
                }
            }
        }.catch { e ->
            emit(Resource.ResourceError(MovieErrorType.UNKNOWN))
        }.flowOn(ioDispatcher)
    }
}
