/*
 * Process-wide registry that starts downloads in FerryService and tracks them by content id in
 * shared maps and lists. startDownload and startCfiDownload register a listener and hand the
 * entity to the service through intent extras. startDownloadJob records each coroutine in jobs,
 * and progressNotifier averages progressMap. cancelDownload undoes this state in a fixed order and
 * stops the service once no job remains. downloadSmallFile is a separate fire-and-forget fetch
 * into the music folder.
 */
package com.fenlatro.torribex.utils.ferry

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import okhttp3.OkHttpClient
import okhttp3.Request
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.DownloadAction
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.ui.main.download.DownloadsFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okio.buffer
import okio.sink
import app.util.AppLogger
import app.util.appContext
import app.util.enqueueAppLog

object Ferry {
    /**
     * One listener per content id; registering again for the same id replaces the earlier
     * listener.
     */
    val listeners = mutableMapOf<String, FerryDownloadListener>()
    /**
     * Filled by startDownloadJob; cancelDownload stops FerryService when this becomes empty.
     */
    val jobs = mutableMapOf<String, Job>()
    /**
     * progressNotifier averages these values against a maximum of 100.
     */
    val progressMap = mutableMapOf<String, Int>()
    /**
     * Only startDownload adds here; CFI-only downloads are never queued.
     */
    val downloadQueue = mutableListOf<DownloadEntity>()
    /**
     * Read here only by cancelDownload, to find download ids to log.
     */
    val pendingQueue = mutableListOf<DownloadEntity>()
    private var fragment : FerryResultListener? = null

    fun addListener(contentId: String, listener: FerryDownloadListener) {
        listeners[contentId] = listener
    }

    fun setFragment(fragment: FerryResultListener?) {
        this.fragment = fragment
    }

    /**
     * This assignment compiles only because DownloadsFragment is a FerryResultListener.
     */
    fun setFragment(fragment: DownloadsFragment){
        this.fragment = fragment
    }

    fun getFragment(): FerryResultListener? {
        return fragment
    }

    fun getProgress(contentId: String): Int? {
        return progressMap[contentId]
    }

    fun removeListener(contentId: String){
        listeners.remove(contentId)
    }

    fun startDownload(context: Context, downloadEntity: DownloadEntity,
                      ferryListener: FerryDownloadListener, multipleCfiFile: Boolean = false) {
        // Added without a duplicate check; removeFromQueue drops only the first match.
        downloadQueue.add(downloadEntity)
        listeners[downloadEntity.contentId] = ferryListener

        // Start Ferry service
        val serviceIntent = Intent(context, FerryService::class.java)
        serviceIntent.putExtra("ferrymodel", downloadEntity)
        // false asks for a full download rather than only the CFI file.
        serviceIntent.putExtra("onlyCfi", false)

        if(multipleCfiFile)serviceIntent.putExtra("multipleCfi", true)
        else serviceIntent.putExtra("multipleCfi", false)

        // From API 26, services started from the background must use startForegroundService, and
        // the service must then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent)
        } else {
            context.startService(serviceIntent)
        }
    }

    /**
     * Same launch as startDownload, but with onlyCfi true and multipleCfi false, and the entity is
     * not added to downloadQueue.
     */
    fun startCfiDownload(context: Context, downloadEntity: DownloadEntity,
                         ferryListener: FerryDownloadListener) {
        listeners[downloadEntity.contentId] = ferryListener

        // Start Ferry service
        val serviceIntent = Intent(context, FerryService::class.java)
        serviceIntent.putExtra("ferrymodel", downloadEntity)
        serviceIntent.putExtra("onlyCfi", true)
        serviceIntent.putExtra("multipleCfi", false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent)
        } else {
            context.startService(serviceIntent)
        }
    }

    /**
     * Builds a new client on every call, which retries on connection failure.
     */
    fun createHttpClient(): OkHttpClient {
        return OkHttpClient
            .Builder()
            .retryOnConnectionFailure(true)
            .build()
    }

    fun removeFromQueue(contentId: String) {
        downloadQueue.find { it.contentId == contentId }?.let {
            downloadQueue.remove(it)
        }
        progressMap.remove(contentId)
    }

    private fun clearTrackDirectory(contentId: String) {
        // For content id 42 this is filesDir/Documents/AudioTrack_42, checked for
        // index_42temp.cfi.
        val filePath = File(appContext.filesDir, "${File.separator}${Environment.DIRECTORY_DOCUMENTS}${File.separator}AudioTrack_$contentId")
        val indexFilePath = "${filePath.path}${File.separator}index_${contentId}temp.cfi"
        // The directory is kept while the temporary index file exists.
        if (!File(indexFilePath).exists()) {
            filePath.deleteRecursively()
        }
    }

    /**
     * Steps run in this order: log, dequeue, notify, drop listener, cancel job, maybe stop
     * service, maybe delete files.
     */
    fun cancelDownload(contentId: String, keepDirectory: Boolean = false, logCancel: Boolean = false) {
        if (logCancel) {
            // Logs one CANCEL for each pending entry with this id, so duplicates log more than
            // once.
            pendingQueue.forEach { download ->
                if (contentId == download.contentId) {
                    enqueueAppLog(
                        appContext,
                        AppLog.DownloadLog(
                            downloadId = download.downloadId,
                            action = DownloadAction.CANCEL
                        )
                    )
                }
            }
        }
        removeFromQueue(contentId)
        // The listener is notified after the queue and progress are cleared, so it sees the
        // removal.
        listeners.forEach { listener ->
            if (contentId == listener.key) {
                listener.value.onDownloadsChanged()
            }
        }
        listeners.remove(contentId)
        jobs[contentId]?.cancel()
        jobs.remove(contentId)
        // Also stops the service when the cancelled id had no job but no other jobs remain.
        if (jobs.isEmpty()) {
            appContext.stopService(Intent(appContext, FerryService::class.java))
        }
        if (!keepDirectory) {
            clearTrackDirectory(contentId)
        }
    }

    fun downloadSmallFile(url: String, fileName: String, extension: String) {
        // Runs on GlobalScope, so it is not tied to any lifecycle; failures are only logged.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val filePath = File(appContext.filesDir, "${File.separator}${Environment.DIRECTORY_MUSIC}")
                if (!filePath.exists()) {
                    // If the folder cannot be created, the method returns without logging
                    // anything.
                    if (!filePath.mkdirs()) {
                        return@launch
                    }
                }
                // For fileName "abc" and extension ".mp3" this yields synctrack_abc.mp3, so the
                // extension must include its dot.
                val filename = "${filePath.path}${File.separator}synctrack_${fileName}${extension}"
                val newFile = File(filename)
                val request = Request.Builder()
                    .url(url)
                    .build()

                // The file exists before the request. On success it is overwritten, because the
                // sink does not append.
                if (!newFile.exists()) {
                    newFile.createNewFile()
                }
                val execute = createHttpClient().newCall(request).execute()

                execute.use {
                    // For a non-2xx response the empty or old file is deleted and nothing is
                    // written.
                    if (!execute.isSuccessful) {
                        newFile.delete()
                        return@launch
                    }
                    newFile.sink(false).buffer().use { sink ->
                        execute.body?.contentLength()
                        sink.writeAll(execute.body!!.source())
                    }
                }
            } catch (e: Exception) {
                AppLogger.error("TAG", "downloadSmallFile: $e ")
            }
        }
    }
}
