/*
 * Reads and sets the music stream volume through the system AudioManager, converting between raw
 * steps and percentages of the stream's maximum.
 */
package com.fenlatro.torribex.ui.main

import android.content.Context
import android.media.AudioManager

class VolumeController(context: Context) {
    private val audioManager: AudioManager =
        context.getSystemService(AudioManager::class.java)

    fun getVolume(): Int {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    fun getMaxVolume(): Int {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    fun toPercent(current: Int): Int {
        return (current.toFloat() / getMaxVolume() * 100).toInt()
    }

    fun setVolumePercent(percent: Int) {
        // Truncates toward zero: with a maximum of 15, 50 percent gives 7.5 and sets step 7, which
        // toPercent reports back as 46.
        val target = (percent / 100f * getMaxVolume()).toInt()
        audioManager.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            target,
            AudioManager.FLAG_SHOW_UI
        )
    }
}
