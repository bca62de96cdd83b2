/*
 * Models an outcome as data, a failure's exception, or loading.
 */
package app.util

sealed class Result2<out T> {
    data class Success<out T>(val data: T) : Result2<T>()
    data class Error(val exception: Exception) : Result2<Nothing>()
    object Loading: Result2<Nothing>()
}
