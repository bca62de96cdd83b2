/*
 * Message and numeric code that the Resource error causes carry.
 */
package app.util

data class ErrorInfo(
    val messages: String = "",
    val code: Int = 0
)
