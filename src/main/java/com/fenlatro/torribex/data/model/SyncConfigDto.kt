/*
 * Raw sync settings from JSON; every field is nullable, and the retry period is in seconds, unlike
 * the milliseconds used by SyncConfig.
 */
package com.fenlatro.torribex.data.model

import com.google.gson.annotations.SerializedName

data class SyncConfigDto(
    @SerializedName("isBackgroundSyncEnabled")
    val isBackgroundSyncEnabled: Boolean?,
    @SerializedName("attempts")
    val attempts: Int?,
    @SerializedName("retryPeriodInSecs")
    val retryPeriodInSecs: Int?
)
