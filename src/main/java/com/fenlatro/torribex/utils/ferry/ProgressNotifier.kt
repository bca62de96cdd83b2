/*
 * Loops forever, once per second, to update the service notification with the mean of all values
 * in Ferry.progressMap. It returns only when its coroutine is cancelled.
 */
package com.fenlatro.torribex.utils.ferry

import android.app.Notification
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.delay

internal suspend fun progressNotifier(
    builder: NotificationCompat.Builder,
    notificationManager: NotificationManager,
    ferryService: FerryService,
    notification: Notification
) {
    delay(1000)
    while (true) {
        val movieCount = Ferry.progressMap.entries.map { it.value }.size
        if (movieCount > 0) {
            // Integer mean: values 40 and 80 give 60, and values 33 and 34 give 33.
            val totalProgress = Ferry.progressMap.entries.map { it.value }.sum() / movieCount
            builder.setProgress(
                100,
                totalProgress,
                false
            )
            notificationManager.notify(
                FerryService.getNotificationId(ferryService),
                builder.build()
            )
        }
        delay(1000)
    }
}
