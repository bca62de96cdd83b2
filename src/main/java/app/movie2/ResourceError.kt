package app.movie2

/**
 * The errors the home categories flow reports to its screen.
 */
sealed interface ResourceError : ErrorInfo {
    object Unknown : ResourceError
    object Offline : ResourceError
    object Empty : ResourceError
}
