/*
 * Models app log events as a sealed hierarchy: each subclass turns its constructor values into a
 * params map and a fixed DataSource.LogType, then hands them to AppLog's private constructor. The
 * timestamp is the clock time when the object is built. A null downloadId always becomes an empty
 * string under "did", so the map never holds a null for it.
 */
package com.fenlatro.torribex.data.model

import util.DataSource
import com.google.gson.Gson

sealed class AppLog private constructor(
    val timestamp: Long = System.currentTimeMillis(), val params: Map<String, Any>,
    val type: DataSource.LogType
) {
    /**
     * The attempts default of -1 stays in the params map when no count is given. Here is_wireless
     * is stored as a string such as "true", while PlaybackLog stores it as a Boolean.
     */
    data class SyncLog(
        val downloadId: String?, val action: SyncAction = SyncAction.NO_ACTION,
        val attempts: Int = -1, val isWireless: Boolean = false
    ) :
        AppLog(
            System.currentTimeMillis(), mapOf(
                "did" to (downloadId ?: ""),
                "action" to action.action,
                "attempts" to attempts,
                "is_wireless" to isWireless.toString()
            ),
            DataSource.LogType.SYNC_LOG
        ) {
        /**
         * Returns only the params map as JSON, so the timestamp and log type are left out.
         */
        override fun toString(): String {
            return Gson().toJson(params)
        }
    }

    data class DownloadLog(
        val downloadId: String? = "",
        val action: DownloadAction = DownloadAction.NO_ACTION
    ) :
        AppLog(
            System.currentTimeMillis(), mapOf(
                "did" to (downloadId ?: ""),
                "action" to action.action
            ),
            DataSource.LogType.DOWNLOAD_LOG
        )

    /**
     * Unlike its siblings, language has no default, so every caller must supply one.
     */
    data class MovieDownloadLog(
        val downloadId: String? = "", val action: MovieDownloadAction = MovieDownloadAction.NO_ACTION,
        val length: Long = 0L, val language: String, val isCfi: Boolean = false, val movieId: String = "-1"
    ) :
        AppLog(
            System.currentTimeMillis(), mapOf(
                "did" to (downloadId ?: ""),
                "action" to action.action,
                "length" to length,
                "language" to language,
                "is_cfi" to isCfi,
                "movie_id" to movieId
            ), DataSource.LogType.DOWNLOADED_MOVIE_META
        )

    /**
     * Data class equality compares only these four properties, so two logs built at different
     * times are equal when their fields match.
     */
    data class PlaybackLog(
        val downloadId: String?, val action: PlaybackAction = PlaybackAction.NO_ACTION,
        val mediaTime: String?, val isWireless: Boolean = false
    ) :
        AppLog(
            System.currentTimeMillis(), mapOf(
                "did" to (downloadId ?: ""),
                "action" to action.action,
                "media_time" to (mediaTime ?: ""),
                "is_wireless" to isWireless
            ),
            DataSource.LogType.PLAYBACK_LOG
        ) {
        override fun toString(): String {
            return Gson().toJson(params)
        }
    }

    data class PurchaseLog(
        val userId: String, val productId: String, val purchaseToken: String,
        val price: String, val currency: String
    ) : AppLog(
        params = mapOf(),
        type = DataSource.LogType.PURCHASE_LOG
    )
}
