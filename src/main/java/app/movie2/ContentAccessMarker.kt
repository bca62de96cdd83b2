package app.movie2

/**
 * Error side of the category results; ContentAccess is its other member.
 */
sealed interface ContentAccessMarker : ErrorInfo {
    object Unknown : ContentAccessMarker
}
