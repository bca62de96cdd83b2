/*
 * Maps the repository's sign-up OTP verification for a string payload into a cold Flow of UI
 * states that yields a SocialUserUiModel on success. Each collection emits Loading first, then one
 * Success or Failure built from the app.util result, or nothing further in the null cases.
 */
package app.login

import app.repository.login.AuthRepository
import app.state.Resource
import app.util.ErrorInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import user.SocialUserUiModel

class VerifyOtpUseCase(
    private val repository: AuthRepository
) {
    operator fun invoke(payload: String): Flow<Resource<SocialUserUiModel>> = flow {
        try {
            emit(Resource.Loading())
            // The repository result is a different Resource type from the one emitted, hence the
            // full qualification below.
            val result = repository.verifySignUpOTP(payload)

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
                        // No error cause means no Failure, so the stream stops after Loading.
                        null -> Unit
                    }
                }
                is app.util.Resource.DataResource -> {
                    // Null data emits nothing, like the null error case.
                    result.data?.let { data ->
                        emit(Resource.Success(data))
                    }
                }
            }
        } catch (e: Exception) {
            // A missing exception message falls back to a fixed text so ErrorInfo always gets a
            // string.
            emit(Resource.Failure(errorInfo = ErrorInfo(e.message ?: "Something went wrong")))
        }
    }
}
