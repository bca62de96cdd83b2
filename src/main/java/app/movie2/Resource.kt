/*
 * Holds a loading flag, a data value or a typed error; loading is typed with Nothing, so it fits
 * any Resource.
 */
package app.movie2

sealed interface Resource<out D, out E : ErrorInfo> {

    data class ResourceSuccess<out D, out E : ErrorInfo>(
        val data: D,
    ) : Resource<D, E>

    data class ResourceLoading(
        val isLoading: Boolean = true,
    ) : Resource<Nothing, Nothing>

    data class ResourceError<out D, out E : ErrorInfo>(
        val error: E,
    ) : Resource<D, E>
}
