/*
 * Holds one question and its answer; both are nullable and default to empty strings.
 */
package app.model

data class FaqModel(
    val answer: String? = "",
    val question: String? = ""
)
