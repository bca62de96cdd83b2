/*
 * Gson and Parcelize DTO of a dead zone whose bounds may be null.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeadZoneDto(
    val end: Long?,
    val start: Long?
) : Parcelable
