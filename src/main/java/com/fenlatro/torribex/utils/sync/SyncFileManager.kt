/*
 * Builds paths under the app's internal files directory for per-content audio files, manages temp
 * and upload directories, and deletes or moves files there. Each content's files sit in
 * Documents/AudioTrack_<contentId>, and index and subtitle names join contentId and lang with no
 * separator. The path getters only compute strings and create nothing, whereas getTempDir and
 * getUploadDir create their directory when it is missing.
 */
package com.fenlatro.torribex.utils.sync

import android.os.Environment
import app.util.AppLogger
import java.io.File

/**
 * Path and filesystem helpers for synced audio tracks.
 */
object SyncFileManager {

    /**
     * Example: contentId 42 and lang "en" give <filesDir>/Documents/AudioTrack_42/index_42en.cfi;
     * the subtitle getter below follows the same pattern with srt_ and .srt.
     */
    fun getIndexFilePath(contentId: String, lang: String): String {
        return File(
            app.util.getAppContext().filesDir.toString()
                    + File.separator
                    + Environment.DIRECTORY_DOCUMENTS
                    + File.separator
                    + "AudioTrack_" + contentId
        ).path + File.separator + "index_" + contentId + lang + ".cfi"
    }

    fun getSubtitleFilePath(contentId: String, lang: String): String {
        return File(
            app.util.getAppContext().filesDir.toString()
                    + File.separator
                    + Environment.DIRECTORY_DOCUMENTS
                    + File.separator
                    + "AudioTrack_" + contentId
        ).path + File.separator + "srt_" + contentId + lang + ".srt"
    }

    /**
     * The name depends only on contentId, so all languages of one content share a single track
     * file.
     */
    fun getTrackFilePath(contentId: String): String {
        return File(
            app.util.getAppContext().filesDir.toString()
                    + File.separator
                    + Environment.DIRECTORY_DOCUMENTS
                    + File.separator
                    + "AudioTrack_" + contentId
        ).path + File.separator + "track_" + contentId + ".m4a"
    }

    fun getTempDir(): File {
        val dir = File(
            app.util.getAppContext().filesDir.toString()
                    + File.separator
                    + "temp"
        )
        // The result of mkdirs is not checked, so the returned directory may still be absent if
        // creation failed.
        if (!dir.exists())
            dir.mkdirs()
        return dir
    }

    fun getUploadDir(): File {
        val dir = File(
            app.util.getAppContext().filesDir.toString()
                    + File.separator
                    + "upload"
        )
        if (!dir.exists())
            dir.mkdirs()
        return dir
    }

    /**
     * Deletes every content's AudioTrack directory at once; the Boolean from deleteRecursively is
     * discarded here and in the two clear methods below.
     */
    fun clearDocumentsDir() {
        File(
            app.util.getAppContext().filesDir.toString()
                    + File.separator
                    + Environment.DIRECTORY_DOCUMENTS
        ).deleteRecursively()
    }

    fun clearTempDir() {
        File(
            app.util.getAppContext().filesDir.toString()
                    + File.separator
                    + "temp"
        ).deleteRecursively()
    }

    fun clearUploadDir() {
        File(
            app.util.getAppContext().filesDir.toString()
                    + File.separator
                    + "upload"
        ).deleteRecursively()
    }

    /**
     * Returns true only if nothing under the path remains; a directory that never existed also
     * yields true.
     */
    fun deleteAudioTrackDir(contentId: String): Boolean {
        return File(
            app.util.getAppContext().filesDir.toString()
                    + File.separator
                    + Environment.DIRECTORY_DOCUMENTS
                    + File.separator
                    + "AudioTrack_" + contentId
        ).deleteRecursively()
    }

    /**
     * Keeps the source file name, and returns the new absolute path, or null when the source is
     * missing, the destination is not a directory, or renameTo fails.
     */
    fun moveFileToDir(sourcePath: String, destinationDirPath: String): String? {
        val sourceFile = File(sourcePath)
        val destinationDir = File(destinationDirPath)
        if (!destinationDir.exists()) {
            // A failed mkdirs is only logged; the isDirectory check below then sends the call to
            // the null branch.
            if (!destinationDir.mkdirs()) {
                AppLogger.debug("file", "Failed to create destination directory.")
            }
        }
        if (sourceFile.exists() && destinationDir.isDirectory) {
            val destinationFile = File(destinationDir, sourceFile.name)
            return if (sourceFile.renameTo(destinationFile)) {
                AppLogger.debug("file", "File moved successfully to $destinationFile")
                destinationFile.absolutePath
            } else {
                AppLogger.debug("file", "Failed to move file")
                null
            }
        } else {
            AppLogger.debug(
                "file", "Source file does not exist or destination is not a directory"
            )
            return null
        }
    }
}
