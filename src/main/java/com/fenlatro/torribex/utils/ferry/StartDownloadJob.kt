package com.fenlatro.torribex.utils.ferry

import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import kotlin.jvm.internal.c0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import th.f_2

internal fun CoroutineScope.startDownloadJob(
    downloadEntity: DownloadEntity,
    channel: f_2<Pair<DownloadEntity, DownloadResult>>,
    clientRef: c0_2,
    index: Int,
    isMultipleCfiFile: Boolean,
    ferryService: FerryService
) {
    // The job is stored under the content id so cancelDownload can cancel it; starting the same id
    // again replaces the entry without cancelling the earlier job.
    Ferry.jobs[downloadEntity.contentId] = launch {
        downloadJobForCancel(
            channel,
            clientRef,
            index,
            isMultipleCfiFile,
            ferryService
        )
    }
}
