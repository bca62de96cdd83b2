/*
 * Loads a movie's detail as a cold flow of Resource values: a loading state first, then any cached
 * copy from the repository, then a fresh copy from a signed network request. The cached movie's
 * product id selects a stored Google Play purchase, and that purchase's token joins the request
 * parameters along with location, language and optional transaction data. Network errors are
 * mapped to ContextModule errors, and any exception thrown upstream becomes a generic error. All
 * of the work runs on the injected IO dispatcher.
 */
package app.movie2

import android.location.Location
import app.repository.detail.CaptionRepository
import app.util.PreferenceStore
import app.util.buildSignedParams
import app.util.getAppContext
import com.fenlatro.torribex.core.database.specs.GooglePlayPurchasesDataSource
import com.fenlatro.torribex.core.database.specs.PurchaseAcknowledgmentDataSource
import com.fenlatro.torribex.data.model.MovieInfo
import com.fenlatro.torribex.data.model.toTransactionMovieParams
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject

/**
 * detailsRepository serves two lookups: a plain one by id for the cached copy, and a token-based
 * one for the network copy.
 */
class GetMovieDetailUseCase(
    private val detailsRepository: CaptionRepository,
    private val purchaseAcknowledgmentDataSource: PurchaseAcknowledgmentDataSource,
    private val googlePlayPurchasesDataSource: GooglePlayPurchasesDataSource,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * A collector can receive two successes, first tagged DATABASE and then NETWORK, and the later
     * one carries the server copy.
     */
    operator fun invoke(
        movieId: String,
        movieInfo: MovieInfo?,
        location: Location?,
    ): Flow<Resource<Pair<MovieDetail, DataSource>, ContextModule>> {
        return flow {
            emit(Resource.ResourceLoading())
            // Stays empty unless the cached lookup succeeds, and an empty id skips the purchase
            // lookup further down.
            var productId = ""

            val dbMovie = detailsRepository.getMovie(movieId)
            when (dbMovie) {
                is Result.Error -> {
                    // A failed cached lookup is silent for every error value, and the flow goes on
                    // to the network request anyway.
                    when (dbMovie.error) {
                        ContentAccess.Denied,
                        ContentAccess.Trial,
                        ContentAccess.Granted,
                            -> {
                        }
                    }
                }

                is Result.Success -> {
                    emit(Resource.ResourceSuccess(Pair(dbMovie.data, DataSource.DATABASE)))
                    productId = dbMovie.data.movie.productId
                }
            }

            val params = JSONObject()

            var loc = PreferenceStore.getLocation(getAppContext())
            // A location passed in by the caller is sent in place of the one held in preferences,
            // which is sent only when the argument is null.
            if (location != null) {
                params.put("lat", location.latitude)
                val lng = params.put("lng", location.longitude)

                if (lng == null) {
                    val newLoc = PreferenceStore.getLocation(getAppContext())
                    params.put("lat", newLoc.latitude)
                    params.put("lng", newLoc.longitude)
                }
            } else {
                loc = PreferenceStore.getLocation(getAppContext())
                params.put("lat", loc.latitude)
                params.put("lng", loc.longitude)
            }

            // A missing or empty stored language falls back to en, and zh is sent as zh-Hant, so a
            // stored zh gives lang=zh-Hant.
            var lang = PreferenceStore.getStringValue(getAppContext(), "user_language") ?: "en"

            if (lang.isEmpty()) {
                lang = "en"
            }

            if (lang == "zh") {
                lang = "zh-Hant"
            }
            params.put("lang", lang)
            params.put("ids", movieId)
            params.put("compact", false)

            // With no cached movie the product id is blank and no purchase is looked up. A missing
            // purchase then leaves the token empty, and the purchase_token key is left out.
            val purchasesEntity = if (productId.isNotBlank())
                googlePlayPurchasesDataSource.getPurchaseByProductId(productId) else null

            val purchaseToken = purchasesEntity?.platformPurchaseId ?: ""

            if (purchaseToken.isNotBlank()) {
                params.put("purchase_token", purchaseToken)
            }

            // Transaction data is turned into a JSON string with Gson, so it is nested as a string
            // value, not as an object.
            if (movieInfo != null) {
                val trxInfo =
                    Gson().toJson(movieInfo.toTransactionMovieParams())
                params.put("transaction_info", trxInfo)
            }

            // Signs the collected parameters for the content/detail endpoint, and the result is
            // passed as the request token.
            val signedParams = buildSignedParams(getAppContext(), params, "content/detail")

            // When signing yields null or empty, loading is cleared and a generic error is
            // emitted with no network request.
            if (signedParams.isNullOrEmpty()) {
                emit(Resource.ResourceLoading(isLoading = false))
                emit(Resource.ResourceError(ContextModule.GenericError))
                return@flow
            }

            val network = detailsRepository.getMovie(
                token = signedParams, movieId = movieId
            )

            when (network) {
                is Result.Error -> {
                    // On every error branch, loading is cleared before the error is emitted.
                    emit(Resource.ResourceLoading(isLoading = false))
                    // Most error values map to GenericError, while Locked, Ready and Offline each
                    // get their own ContextModule error.
                    when (network.error) {
                        ContentAccess.Denied -> {
                            emit(Resource.ResourceError(ContextModule.GenericError))
                        }

                        ContentAccess.Granted -> {
                            emit(Resource.ResourceError(ContextModule.GenericError))
                        }

                        ContentAccess.Trial -> {
                            emit(Resource.ResourceError(ContextModule.GenericError))
                        }

                        ResultStatus.Expired -> {
                            emit(Resource.ResourceError(ContextModule.GenericError))
                        }

                        ResultStatus.Pending -> {
                            emit(Resource.ResourceError(ContextModule.GenericError))
                        }

                        ContentAccessState.Locked -> {
                            emit(Resource.ResourceError(ContextModule.LockedError))
                        }

                        ResultStatus.Ready -> {
                            emit(Resource.ResourceError(ContextModule.ReadyError))
                        }

                        ContentAccessState.Unavailable -> {
                            emit(Resource.ResourceError(ContextModule.GenericError))
                        }

                        ResultStatus.Cancelled -> {
                            emit(Resource.ResourceError(ContextModule.GenericError))
                        }

                        ResultStatus.Failed -> {
                            emit(Resource.ResourceError(ContextModule.GenericError))
                        }

                        ResultStatus.Offline -> {
                            emit(Resource.ResourceError(ContextModule.OfflineError))
                        }
                    }
                }

                is Result.Success -> {
                    // On success the network data is emitted before loading is cleared, which is
                    // the reverse of the order on the error path.
                    emit(
                        Resource.ResourceSuccess(
                            Pair(
                                network.data,
                                DataSource.NETWORK,
                            )
                        )
                    )
                    emit(Resource.ResourceLoading(isLoading = false))
                }
            }
        }
            .catch { e ->
                emit(Resource.ResourceError(ContextModule.GenericError))
            }.flowOn(ioDispatcher)
    }
}
