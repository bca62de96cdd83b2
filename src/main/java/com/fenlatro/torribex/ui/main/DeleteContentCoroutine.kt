/*
 * Enqueues a DELETE download log for whichever download entity the activity holds at the moment of
 * the call.
 */
package com.fenlatro.torribex.ui.main

import app.util.enqueueAppLog
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.DownloadAction

internal fun DeleteContentCoroutine(activity: MainActivity) {
    enqueueAppLog(
        activity,
        AppLog.DownloadLog(
            downloadId = activity.downloadEntity.downloadId,
            action = DownloadAction.DELETE
        )
    )
}
