/*
 * Sorts the device into one of three callbacks. An enabled ADB setting is checked first; after
 * that, root, emulator or television leads to a dialog before onUnsafeDeviceDetected, and
 * otherwise onSafeDeviceDetected runs.
 */
package app.util

import android.content.Context
import app.dialog.AppDialog
import com.scottyab.rootbeer.RootBeer as RootChecker
import com.fenlatro.torribex.R

object RootDetector {

    fun checkDeviceSecurity(
        context: Context,
        onUnsafeDeviceDetected: () -> Unit,
        onSafeDeviceDetected: () -> Unit,
        onUsbDebuggable: () -> Unit,
    ) {
        try {
            if (isAdbEnabled(context)) {
                onUsbDebuggable.invoke()
            } else if (RootChecker(context).isRooted() || EmulatorDetector.isEmulator() || AppUtils.getInstance()
                    .isTelevision(context)
            ) {

                // onUnsafeDeviceDetected runs from the dialog's callback rather than at once, and
                // the dialog is dismissed after it.
                AppUtils.getInstance()
                    .showDialogWithOk(
                        context,
                        context.getString(R.string.root_detected_title),
                        "This app doesn't support this device, contact us to know more"
                    ) { appDialog: AppDialog ->
                        onUnsafeDeviceDetected()
                        appDialog.dismiss()
                    }

            } else {
                onSafeDeviceDetected()
            }
        } catch (e: java.lang.Exception) {
            // Any exception from the checks or the dialog is treated as an unsafe device.
            onUnsafeDeviceDetected()
        }
    }


}
