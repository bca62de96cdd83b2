/*
 * Invoked as a plain callback, this enqueues a COMPLETE movie-download log for the entry at
 * position index in list. The log pairs the entity's download and content ids with that file's
 * size and with its meta's language and CFI flag.
 */
package com.fenlatro.torribex.utils.ferry

import app.util.enqueueAppLog
import com.fenlatro.torribex.data.model.AppLog
import com.fenlatro.torribex.data.model.MovieDownloadAction
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.data.source.local.entity.DownloadingMovieMeta
import java.io.File

class CompleteLogAction(
    private val service:FerryService,
    private val entity:DownloadEntity,
    private val list:List<Pair<File,DownloadingMovieMeta>>,
    private val index:Int
):()->Unit{
    override fun invoke() {
        // index must lie within list, or the call throws. A file that does not exist reports a
        // length of 0.
        enqueueAppLog(
            service,
            AppLog.MovieDownloadLog(
                downloadId = entity.downloadId,
                action = MovieDownloadAction.COMPLETE,
                length = list[index].first.length(),
                language = list[index].second.language,
                isCfi = list[index].second.isCfi,
                movieId = entity.contentId
            )
        )
    }
}
