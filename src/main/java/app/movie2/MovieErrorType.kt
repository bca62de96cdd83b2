/*
 * An error type with one constant, usable wherever ErrorInfo is expected.
 */
package app.movie2

enum class MovieErrorType : ErrorInfo {
    UNKNOWN
}
