package util

/**
 * Names of the app-log kinds. typeValue is the log_type stored in app_logs and sent with each log;
 * it is positive, as AddNewAppLogWorker records only positive types.
 */
object DataSource {
    enum class LogType(val typeValue: Int) {
        SYNC_LOG(1),
        DOWNLOAD_LOG(2),
        DOWNLOADED_MOVIE_META(3),
        PLAYBACK_LOG(4),
        PURCHASE_LOG(5)
    }
}
