/*
 * Gson-mapped track record whose snake_case JSON keys map onto Kotlin properties through the
 * aliased SerializedName annotation.
 */
package com.fenlatro.torribex.data.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike the other snake_case keys, syncConfigs is read from a camelCase JSON key.
 */
data class Track(
    @c_2("checksum")
    val checksum: String,
    @c_2("download_id")
    val downloadId: Int,
    @c_2("cfi_url")
    val cfiUrl: String,
    @c_2("srt_urls")
    var srtUrlInfoList: List<CfiUrlInfo>?,
    @c_2("cfi_urls")
    var cfiUrlInfoList: List<CfiUrlInfo>?,
    @c_2("track_url")
    val trackUrl: String?,
    @c_2("function")
    val function: String,
    @c_2("intermission_time")
    val intermission_time: Int = 0,
    @c_2("syncConfigs")
    val syncConfigs: SyncConfigDto?
)
