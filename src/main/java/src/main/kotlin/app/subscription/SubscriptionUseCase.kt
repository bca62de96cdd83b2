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
                // Loading is always the first emission, even when the repository call then throws.
                emit(Resource.Loading())
                val result = repository.subscription(payload)
                when (result) {
                    is app.util.ApiResource.CustomMessageResource -> {
                        // Each error cause maps to a Failure holding that cause's data. Whether
                        // the type argument is written out or inferred, the result is the same
                        // Failure<SubscriberData>.
                        when (result.error) {
                            app.util.ApiResource.ErrorCause.HttpError -> {
                                emit(Resource.Failure(errorInfo = result.error.data))
                            }

                            app.util.ApiResource.ErrorCause.NetworkError -> {
                                emit(
                                    Resource.Failure<SubscriberData>(
                                        errorInfo =
                                            result.error
                                                .data
                                    )
                                )
                            }

                            app.util.ApiResource.ErrorCause.NoInternetError -> {
                                emit(Resource.Failure(errorInfo = result.error.data))
                            }

                            app.util.ApiResource.ErrorCause.UnknownError -> {
                                emit(
                                    Resource.Failure<SubscriberData>(
                                        errorInfo =
                                            result.error
                                                .data
                                    )
                                )
                            }

                            is app.util.ApiResource.ErrorCause.CustomError -> {
                                emit(
                                    Resource.Failure<SubscriberData>(
                                        errorInfo =
                                            result.error
                                                .data
                                    )
                                )
                            }
                        }
                    }

                    is app.util.ApiResource.DataResource -> {
                        // A value that is present but not a SubscriberData fails the cast and
                        // reaches the catch below as a Failure.
                        val data = result.data as SubscriberData?
                        data?.let {
                            emit(Resource.Success(it))
                        }
                    }
                }
            } catch (e: Exception) {
                // This turns any exception from the call or the cast into a Failure. A missing
                // exception message falls back to a generic text.
                emit(Resource.Failure(errorInfo = ErrorInfo(e.message ?: "Something went wrong")))
            }
        }
}
