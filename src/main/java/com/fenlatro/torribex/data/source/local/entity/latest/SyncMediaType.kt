/*
 * Maps stored integer codes to sync media kinds, with SOUNDTRACK as the fallback for any code it
 * does not know.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

enum class SyncMediaType(val value: Int) {
    SOUNDTRACK(0), CLOSE_CAPTIONS(1), AUDIO_DESCRIPTION(2);

    companion object {
        fun fromIntOrDefault(integer: Int?): SyncMediaType {
            // A null or unmatched code, such as 7, yields SOUNDTRACK instead of throwing.
            return SyncMediaType.values().firstOrNull { it.value == integer } ?: SOUNDTRACK
        }
    }
}
