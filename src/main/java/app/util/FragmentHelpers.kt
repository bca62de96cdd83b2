/*
 * Fragment helpers that show AppUtils dialogs only while the fragment is added, with any exception
 * swallowed, plus a check of the global ADB setting.
 */
package app.util

import android.content.Context
import android.provider.Settings
import androidx.fragment.app.Fragment
import app.dialog.DialogClickListener

/**
 * Reads Settings.Global.ADB_ENABLED and counts only a value of 1 as on; a missing setting or any
 * read failure gives false.
 */
fun isAdbEnabled(context: Context): Boolean = try {
    Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED) == 1
} catch (e: Exception) {
    false
}

// Failures while showing the dialog are ignored.
fun Fragment.showIfAttached(context: Context, title: String?, message: String?) {
    try {
        if (isAdded) {
            AppUtils.getInstance().showAlert(context, title, message)

        }
    } catch (e: Exception) {
    }
}

/**
 * Uses the same guard as showIfAttached and passes the single listener on to showDialogWithOk.
 */
fun Fragment.showIfAttachedWithCallback(
    context: Context,
    title: String?,
    message: String?,
    callback: DialogClickListener?
) {
    try {
        if (isAdded) {
            AppUtils.getInstance()
                .showDialogWithOk(context, title, message, callback)
        }
    } catch (e: Exception) {
    }
}

fun Fragment.showIfAttachedWithCallbacks(
    context: Context,
    title: String?,
    message: String?,
    yes: DialogClickListener?,
    no: DialogClickListener?
) {
    try {
        if (isAdded) {
            AppUtils.getInstance()
                .showYesNoDialog(context, title, message, yes, no)
        }
    } catch (e: Exception) {
    }
}
