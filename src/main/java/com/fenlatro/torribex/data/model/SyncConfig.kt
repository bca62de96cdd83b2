/*
 * Parcelable background sync settings, defaulting to disabled, 20 attempts and a 30,000 ms (30
 * second) retry period.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SyncConfig(
    val isBackgroundSyncEnabled: Boolean = false,
    val attempts: Int = 20,
    val retryPeriodInMilliseconds: Long = 30 * 1000
) : Parcelable
