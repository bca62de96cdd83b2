package app.movie2

/**
 * Marks the types that may stand on the error side of a Result or Resource.
 */
interface ErrorInfo
