/*
 * After a download finishes, this routes the follow-up work. CFI-only downloads go to
 * callCfiOnlyCompleteTasks; otherwise the entity's track type picks the audio or subtitle handler.
 * Any other track type gets no follow-up.
 */
package com.fenlatro.torribex.utils.ferry

import android.os.Environment
import app.util.AppLogger
import app.util.getAppContext
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.data.source.local.entity.latest.TrackType
import java.io.File

internal suspend fun FerryService.downloadCompleteTasks(
    cfiOnly: Boolean,
    entity: DownloadEntity,
    status: DownloadResult
) {
    AppLogger.debug("downloadTest","downloadCompleteTasks")

    if (cfiOnly)
        callCfiOnlyCompleteTasks(entity, status)
    else {
        // The audio and subtitle handlers share this directory; for example, contentId 42 gives
        // filesDir/Documents/AudioTrack_42.
        val dir =
            File(
                getAppContext().filesDir.toString() + File.separator + Environment.DIRECTORY_DOCUMENTS + File.separator + "AudioTrack_${
                    entity.contentId
                }"
            )
        when (entity.type) {
            TrackType.AUDIO -> callAudioCompleteTasks(entity, dir, status)
            TrackType.SUBTITLE -> {
                callSubtitleCompleteTask(entity, dir, status)
            }
            else -> {}
        }
    }
}
