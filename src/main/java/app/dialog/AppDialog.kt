package app.dialog

import androidx.appcompat.app.AlertDialog

/**
 * A dialog built by DialogBuilder; the buttons' listeners receive it.
 */
class AppDialog internal constructor(private val dialog: AlertDialog) {

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    val isShowing: Boolean
        get() = dialog.isShowing
}
