/*
 * Loads dead zones for the content, stores them in the caller's shared reference, then starts
 * either the theater check or the on-demand sync.
 */
package com.fenlatro.torribex.ui.main

import com.fenlatro.torribex.data.model.DeadZone
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import kotlin.jvm.internal.Ref

internal suspend fun SyncDeadZoneCoroutine(
    entity: DownloadEntity,
    activity: MainActivity,
    savedDeadZones: Ref.ObjectRef<List<DeadZone>>
) {
    savedDeadZones.element = activity.sharedViewModel.getDeadZones(entity.contentId)

    // Only the theater path shows progress before handing off.
    if (entity.isTheater) {
        activity.showProgress()
        checkShowTimeAndSyncFor(activity, entity, savedDeadZones.element)
    } else {
        movieOnDemandFor(activity, entity.contentId, savedDeadZones.element)
    }
}
