/*
 * A sealed UI error type whose one shown case, PopupError, holds an optional message that defaults
 * to empty.
 */
package app.interstitial.ui

sealed class UiError(private val message: String) {
    class PopupError(private val message: String = "") : UiError(message) {
        /**
         * Equality and hashCode depend only on the message, so two PopupErrors with the same text
         * are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PopupError) return false

            if (message != other.message) return false

            return true
        }

        override fun hashCode(): Int {
            return message.hashCode()
        }

        override fun toString(): String {
            return "PopupError(message=$message)"
        }
    }
}
