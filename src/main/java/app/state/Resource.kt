package app.state

import app.util.ErrorInfo

/**
 * What a use case's flow tells its screen: loading, the data, or the error to show.
 */
sealed class Resource<out T> {
    class Loading<out T> : Resource<T>()
    data class Success<out T>(val data: T) : Resource<T>()
    data class Failure<out T>(val errorInfo: ErrorInfo) : Resource<T>()
}
