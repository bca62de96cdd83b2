/*
 * Either success data of type D or an ErrorInfo error of type E.
 */
package app.movie2

sealed interface Result<out D, out E : ErrorInfo> {
    data class Success<out D, out E : ErrorInfo>(val data: D) : Result<D, E>
    data class Error<out D, out E : ErrorInfo>(val error: E) : Result<D, E>
}
