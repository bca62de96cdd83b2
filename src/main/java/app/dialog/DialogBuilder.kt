/*
 * Collects the title, message, cancel flags and up to two buttons through chained setters that
 * each return the builder. Nothing is created until build, which reads the current settings, so
 * the setters may be called in any order and a repeated setter keeps only its last value. Each
 * build makes a new AlertDialog wrapped in a new AppDialog.
 */
package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Builds the app's title, message and button dialogs. A button without a listener only dismisses.
 */
class DialogBuilder(private val context: Context) {
    private var title: String? = null
    private var message: String? = null
    private var cancelable = true
    private var canceledOnTouchOutside = true
    /**
     * Each button is stored as its label with an optional listener; while it stays null, build
     * adds no button of that kind.
     */
    private var positive: Pair<String, DialogClickListener?>? = null
    private var negative: Pair<String, DialogClickListener?>? = null

    fun setTitle(title: String?) = apply { this.title = title }

    fun setMessage(message: String?) = apply { this.message = message }

    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    fun setCanceledOnTouchOutside(cancel: Boolean) = apply { canceledOnTouchOutside = cancel }

    fun setPositiveButton(text: String, listener: DialogClickListener?) =
        apply { positive = text to listener }

    fun setNegativeButton(text: String, listener: DialogClickListener?) =
        apply { negative = text to listener }

    fun build(): AppDialog {
        val alert = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .create()
        // This is set on the created dialog because AlertDialog.Builder has no setter for it.
        alert.setCanceledOnTouchOutside(canceledOnTouchOutside)
        // The wrapper is made before the buttons are added so that each click handler can pass
        // this same AppDialog to its listener.
        val appDialog = AppDialog(alert)
        // When a listener is given, it is called and the elvis never runs, since onClick returns
        // Unit. Only a button without a listener calls dismiss itself.
        positive?.let { (text, listener) ->
            alert.setButton(AlertDialog.BUTTON_POSITIVE, text) { _, _ ->
                listener?.onClick(appDialog) ?: appDialog.dismiss()
            }
        }
        negative?.let { (text, listener) ->
            alert.setButton(AlertDialog.BUTTON_NEGATIVE, text) { _, _ ->
                listener?.onClick(appDialog) ?: appDialog.dismiss()
            }
        }
        return appDialog
    }
}
