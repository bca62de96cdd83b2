/*
 * Turns a subscription-details lookup for the given payload into a cold Flow of loading and result
 * states. On collection it emits Loading, calls the repository, and then maps an error cause to
 * Failure with that cause's info, or non-null SubscriberData to Success. Any Exception raised
 * along the way becomes a Failure built from the exception's message.
 */
package app.subscription

import app.model.SubscriberData
import app.repository.impl.AppRepository
import app.state.Resource
import app.util.ErrorInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FetchSubscriptionUseCase(
    private var repository: AppRepository
) {
    operator fun invoke(payload: String): Flow<Resource<SubscriberData>> =
        flow {
            try {
                emit(Resource.Loading())
                val result = repository.fetchSubscriptionDetails(payload)
                when (result) {
                    is app.util.Resource.CustomMessageResource -> {
                        // Every named error cause is handled the same way, as a Failure holding
                        // result.error.info.
                        when (result.error) {
                            app.util.Resource.ErrorCause.HttpError -> {
                                emit(Resource.Failure(errorInfo = result.error.info))
                            }

                            app.util.Resource.ErrorCause.NetworkError -> {
                                emit(Resource.Failure(errorInfo = result.error.info))
                            }

                            app.util.Resource.ErrorCause.NoInternetError -> {
                                emit(Resource.Failure(errorInfo = result.error.info))
                            }

                            app.util.Resource.ErrorCause.UnknownError -> {
                                emit(Resource.Failure(errorInfo = result.error.info))
                            }

                            is app.util.Resource.ErrorCause.SomethingWentWrong -> {
                                emit(Resource.Failure(errorInfo = result.error.info))
                            }
                            // With no cause set, nothing follows Loading.
                            null -> Unit
                        }
                    }

                    is app.util.Resource.DataResource -> {
                        // A payload that is not SubscriberData fails the cast and is reported
                        // through the catch below; a null payload emits nothing further.
                        val data = result.data as SubscriberData?
                        if (data != null) {
                            emit(Resource.Success(data = data))
                        }
                    }
                }
            } catch (e: Exception) {
                // Only Exception subclasses reach here, and a null message falls back to the fixed
                // text.
                emit(
                    Resource.Failure<SubscriberData>(
                        errorInfo =
                            ErrorInfo(
                                e.message ?: "Something went wrong"
                            )
                    )
                )
            }
        }
}
