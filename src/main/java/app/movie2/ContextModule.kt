package app.movie2

/**
 * The errors the movie-detail flow reports to its screen.
 */
sealed interface ContextModule : ErrorInfo {
    object GenericError : ContextModule
    object LockedError : ContextModule
    object ReadyError : ContextModule
    object OfflineError : ContextModule
}
