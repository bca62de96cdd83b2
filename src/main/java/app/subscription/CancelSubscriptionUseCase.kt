/*
 * Wraps the repository's cancel call in a cold Flow that emits Loading first and then an outcome:
 * Failure with the error's info for a named error cause, or Success with the returned
 * SubscriberData. Nothing runs until the flow is collected, and each collection repeats the
 * repository call. An Exception thrown inside the block becomes a Failure whose message falls back
 * to a default text.
 */
package app.subscription

import app.model.SubscriberData
import app.repository.impl.AppRepository
import app.state.Resource
import app.util.ErrorInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CancelSubscriptionUseCase(
    private var repository: AppRepository
) {
    operator fun invoke(payload: String): Flow<Resource<SubscriberData>> =
        flow {
            try {
                emit(Resource.Loading())
                val result = repository.cancelSubscription(payload)
                // The repository returns app.util.Resource but the flow emits app.state.Resource;
                // this when translates one into the other.
                when (result) {
                    is app.util.Resource.CustomMessageResource -> {
                        when (result.error) {
                            app.util.Resource.ErrorCause.HttpError -> emit(Resource.Failure(errorInfo = result.error.info))
                            app.util.Resource.ErrorCause.NetworkError -> emit(Resource.Failure(errorInfo = result.error.info))
                            app.util.Resource.ErrorCause.NoInternetError -> emit(
                                Resource.Failure(
                                    errorInfo =
                                        result.error
                                            .info
                                )
                            )

                            app.util.Resource.ErrorCause.UnknownError -> emit(Resource.Failure(errorInfo = result.error.info))
                            is app.util.Resource.ErrorCause.SomethingWentWrong -> emit(Resource.Failure(errorInfo = result.error.info))
                            // A CustomMessageResource with no error cause emits nothing more, so
                            // the collector sees only Loading before the flow completes.
                            null -> Unit
                        }
                    }

                    is app.util.Resource.DataResource -> {
                        // The cast is to a nullable type, so a null payload passes and ends the
                        // flow after Loading; a non-null value of another type throws
                        // ClassCastException, which the catch below turns into a Failure.
                        val data = result.data as SubscriberData?
                        if (data != null) {
                            emit(Resource.Success(data = data))
                        }
                    }
                }
            } catch (e: Exception) {
                // For example, an exception with a null message yields Failure with
                // ErrorInfo("Something went wrong").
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
