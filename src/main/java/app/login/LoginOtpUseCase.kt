/*
 * Wraps the repository's sign-up OTP request in a cold Flow of UI states with an Int success
 * value. Each collection emits Loading, makes the request again, then emits at most one Success or
 * Failure mapped from the app.util result.
 */
package app.login

import app.repository.login.AuthRepository
import app.state.Resource
import app.util.ErrorInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LoginOtpUseCase(private val repository: AuthRepository) {

    operator fun invoke(payload: String): Flow<Resource<Int>> = flow {
        try {
            emit(Resource.Loading())
            val result = repository.sendSignUpOTP(payload)

            when (result) {
                is app.util.Resource.CustomMessageResource -> {
                    // Pass the error cause's info to the UI
                    when (result.error) {
                        app.util.Resource.ErrorCause.HttpError,
                        app.util.Resource.ErrorCause.NetworkError,
                        app.util.Resource.ErrorCause.NoInternetError,
                        app.util.Resource.ErrorCause.UnknownError,
                        is app.util.Resource.ErrorCause.SomethingWentWrong -> {
                            emit(Resource.Failure(errorInfo = result.error.info))
                        }
                        // A message result with no error cause emits nothing more, so Loading
                        // stays the last state.
                        null -> Unit
                    }
                }

                is app.util.Resource.DataResource -> {
                    // Null data is dropped, which also leaves Loading as the final emission.
                    result.data?.let { data ->
                        emit(Resource.Success(data))
                    }
                }
            }

        } catch (e: Exception) {
            // Any thrown exception becomes a Failure, with fallback text when its message is null.
            emit(Resource.Failure(errorInfo = ErrorInfo(e.message ?: "Something went wrong")))
        }
    }
}
