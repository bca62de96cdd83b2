/*
 * Verifies purchases for the given payload and reports progress as a cold Flow: Loading first,
 * then Success with the verified SubscriberData or Failure with error info. The repository's
 * app.util.Resource result is translated case by case into app.state.Resource, where an error
 * cause selects Failure and a data payload selects Success. Exceptions from the call or the
 * mapping are caught and emitted as Failure, so collectors get them as a state instead of a thrown
 * error. Each collection repeats the verification call.
 */
package app.subscription

import app.model.SubscriberData
import app.repository.impl.AppRepository
import app.state.Resource
import app.util.ErrorInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SubscriptionUseCase(
    private val repository: AppRepository
) {
    operator fun invoke(payload: String): Flow<Resource<SubscriberData>> =
        flow {
            try {
                emit(Resource.Loading())
                // This runs only when the flow is collected and after Loading has been emitted, so
                // observers can show progress before verification starts.
                val result = repository.verifyPurchases(payload)
                when (result) {
                    is app.util.Resource.CustomMessageResource -> {
                        when (result.error) {
                            app.util.Resource.ErrorCause.HttpError -> {
                                emit(Resource.Failure(errorInfo = result.error.info))
                            }

                            app.util.Resource.ErrorCause.NetworkError -> {
                                // The explicit SubscriberData type argument here and in later
                                // branches only guides inference; the emitted Failure is the same
                                // as in the other branches.
                                emit(
                                    Resource.Failure<SubscriberData>(
                                        errorInfo =
                                            result.error
                                                .info
                                    )
                                )
                            }

                            app.util.Resource.ErrorCause.NoInternetError -> {
                                emit(Resource.Failure(errorInfo = result.error.info))
                            }

                            app.util.Resource.ErrorCause.UnknownError -> {
                                emit(
                                    Resource.Failure<SubscriberData>(
                                        errorInfo =
                                            result.error
                                                .info
                                    )
                                )
                            }

                            is app.util.Resource.ErrorCause.SomethingWentWrong -> {
                                emit(
                                    Resource.Failure<SubscriberData>(
                                        errorInfo =
                                            result.error
                                                .info
                                    )
                                )
                            }
                            // A CustomMessageResource without a cause ends the flow after Loading
                            // alone.
                            null -> Unit
                        }
                    }

                    is app.util.Resource.DataResource -> {
                        // Success is emitted only for non-null data; null emits nothing further,
                        // and data of another type throws ClassCastException, which is caught
                        // below.
                        val data = result.data as SubscriberData?
                        data?.let {
                            emit(Resource.Success(it))
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception with message "timeout" yields Failure(ErrorInfo("timeout")), and a
                // null message yields the default text instead.
                emit(Resource.Failure(errorInfo = ErrorInfo(e.message ?: "Something went wrong")))
            }
        }
}
