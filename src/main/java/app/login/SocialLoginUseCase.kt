/*
 * Turns the repository's social login check for a string payload into a cold Flow of UI states
 * carrying a SocialUserUiModel. Collecting it emits Loading, runs the request, and maps the
 * app.util result to one Success or Failure.
 */
package app.login

import app.repository.login.AuthRepository
import app.state.Resource
import app.util.ErrorInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import user.SocialUserUiModel

class SocialLoginUseCase(
    private val repository: AuthRepository
) {
    operator fun invoke(payload: String): Flow<Resource<SocialUserUiModel>> = flow {
        try {
            emit(Resource.Loading())
            // This request runs once per collection, since the flow builder does no caching.
            val result = repository.authenticateSocialLogin(payload)

            when (result) {
                is app.util.Resource.CustomMessageResource -> {
                    when (result.error) {
                        app.util.Resource.ErrorCause.HttpError,
                        app.util.Resource.ErrorCause.NetworkError,
                        app.util.Resource.ErrorCause.NoInternetError,
                        app.util.Resource.ErrorCause.UnknownError,
                        is app.util.Resource.ErrorCause.SomethingWentWrong -> {
                            emit(Resource.Failure(errorInfo = result.error.info))
                        }
                        // With a null error cause nothing follows Loading, so collectors must not
                        // wait for a terminal state.
                        null -> Unit
                    }
                }
                is app.util.Resource.DataResource -> {
                    // Success is emitted only when data is non-null.
                    result.data?.let { data ->
                        emit(Resource.Success(data))
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions from the request end the flow as a Failure instead of propagating.
            emit(Resource.Failure(errorInfo = ErrorInfo(e.message ?: "Something went wrong")))
        }
    }
}
