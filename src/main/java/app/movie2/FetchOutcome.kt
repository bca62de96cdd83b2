package app.movie2

/**
 * Error side of a fetch; ResultStatus is its other member.
 */
sealed interface FetchOutcome : ErrorInfo {
    object NotFound : FetchOutcome
    object Timeout : FetchOutcome
}
