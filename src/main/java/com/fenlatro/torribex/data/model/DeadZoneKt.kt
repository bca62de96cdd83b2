/*
 * Converts a DeadZone into a DeadZoneEntity, attaching the caller-supplied contentId.
 */
package com.fenlatro.torribex.data.model

import com.fenlatro.torribex.data.source.local.entity.DeadZoneEntity

fun DeadZone.toDeadZoneEntity(contentId: String) = DeadZoneEntity(
    contentId = contentId,
    start = this.start,
    end = this.end
)
