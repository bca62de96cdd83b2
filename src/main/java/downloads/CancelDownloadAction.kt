package downloads

import android.content.Intent

import app.util.AppLogger
import app.util.AppUtils
import app.util.enqueueAppLog
import app.util.isWiredHeadsetConnected

import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.EventLog
import com.fenlatro.torribex.data.model.SyncAction
import com.fenlatro.torribex.utils.sync.SyncFileManager
import com.fenlatro.torribex.utils.sync.SyncService

import com.google.gson.Gson

import java.io.File


/**
 * The holder must be bound when this runs, because the item is read by its current binding
 * position.
 */
internal class CancelDownloadAction(
    private val adapter: DownloadsAdapter,
    private val holder: DownloadsAdapter.ViewHolder
) : () -> Unit {

    override fun invoke() {
        val contentId =
            adapter.items[holder.bindingAdapterPosition].entity.contentId
        val downloadId =
            adapter.items[holder.bindingAdapterPosition].entity.downloadId
        // Read before the service is stopped at the end.
        val attempt = SyncService.attemptCount.toString()
        // Holds the negated headset check, so true means no wired headset. It is sent under the
        // key isWireless.
        val isWireless = adapter.context.isWiredHeadsetConnected.not().toString()
        enqueueAppLog(
            adapter.context, AppLog.SyncLog(
                adapter.items[holder.bindingAdapterPosition].entity.downloadId,
                SyncAction.CANCEL,
                SyncService.attemptCount,
                adapter.context.isWiredHeadsetConnected.not()
            )
        )
        // The upload is queued only when a sync directory exists, but the service is stopped
        // either way.
        SyncService.currentRecordingPath?.let { syncDir ->
            val path = SyncFileManager.moveFileToDir(
                syncDir,
                SyncFileManager.getUploadDir().path + File.separator
            )
            val params = mutableListOf(
                EventLog("downloadId", downloadId),
                EventLog("attempt", attempt),
                EventLog("isWireless", isWireless)
            )
            // Added last, so movieId is the final element of the JSON array.
            params.add(EventLog("movieId", contentId))
            AppLogger.debug(
                "testRecording",
                "params---> $params"
            )
            val paramsJson = Gson().toJson(params)
            AppLogger.debug(
                "testRecording",
                "params---> $paramsJson"
            )
            AppUtils.enqueueAudioUpload(
                adapter.context,
                path ?: "",
                paramsJson
            )
        }
        adapter.context.stopService(Intent(adapter.context, SyncService::class.java))
    }

}
