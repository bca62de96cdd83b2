/*
 * Outcome type for calls: Success holds data, Error holds an exception, ErrorCode holds an Int
 * code typed as Result<String>, and Empty holds no value.
 */
package app.util

sealed class Result<out R> {

    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    data class ErrorCode(val errorCode: Int) : Result<String>()
    object Empty : Result<Nothing>()
}
