package download

import com.fenlatro.torribex.data.source.local.entity.DownloadEntity

/**
 * One row of the downloads list: the download, whether it is still in Ferry's queue, and its
 * progress in percent.
 */
data class DownloadItem(val entity: DownloadEntity, val isFerry: Boolean, val progress: Int)
