/*
 * Converts dead-zone DTOs to model or entity, using -1 for missing bounds.
 */
package com.fenlatro.torribex.data.model

import com.fenlatro.torribex.data.source.local.entity.DeadZoneEntity

fun DeadZoneDto.toDeadZone(): DeadZone = DeadZone(
    start = this.start ?: -1,
    end = this.end ?: -1
)

/**
 * Takes values from the deadZoneDto argument and attaches contentId.
 */
fun DeadZoneDto.toDeadZoneEntity(deadZoneDto: DeadZoneDto, contentId: String): DeadZoneEntity = DeadZoneEntity(
    contentId = contentId,
    start = deadZoneDto.start ?: -1,
    end = deadZoneDto.end ?: -1
)
