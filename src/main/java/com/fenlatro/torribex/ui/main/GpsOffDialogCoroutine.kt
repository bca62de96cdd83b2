/*
 * Shows an alert with the GPS-off heading and on-demand message, then refreshes which controls are
 * visible.
 */
package com.fenlatro.torribex.ui.main

import app.util.AppUtils
import com.fenlatro.torribex.R

fun SyncController.gpsOffDialogCoroutine() {
    AppUtils.showAlert(
        this,
        getString(R.string.gps_turned_off_heading_dialog),
        getString(R.string.gps_turned_off_message_dialog_for_movie_on_demand)
    )
    updateControlsVisibility()
}
