/*
 * Launches the service's download coroutine and registers its Job under the entity's content id.
 * Ferry.cancelDownload can then cancel it and tell when the service may stop.
 */
package com.fenlatro.torribex.utils.ferry

import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

internal fun CoroutineScope.startDownloadJob(
    downloadEntity: DownloadEntity,
    channel: Flow<Pair<DownloadEntity, DownloadResult>>,
    clientRef: Ref.LongRef,
    index: Int,
    isMultipleCfiFile: Boolean,
    ferryService: FerryService
) {
    // A second call for the same id overwrites the stored Job reference.
    Ferry.jobs[downloadEntity.contentId] = launch {
        ferryService.downloadJobForCancel(
            channel,
            clientRef,
            index,
            isMultipleCfiFile
        )
    }
}
