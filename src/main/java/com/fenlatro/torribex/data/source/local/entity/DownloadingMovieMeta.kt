/*
 * Holds a download's URL and language, with isCfi defaulting to false.
 */
package com.fenlatro.torribex.data.source.local.entity

data class DownloadingMovieMeta(
    val url: String,
    val language: String,
    val isCfi: Boolean = false
)
