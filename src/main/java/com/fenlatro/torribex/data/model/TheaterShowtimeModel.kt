/*
 * Pairs a theater entity with its show info, plus optional download availability and showtime.
 */
package com.fenlatro.torribex.data.model

import com.fenlatro.torribex.data.source.local.entity.TheaterEntity

data class TheaterShowtimeModel(
    var theaterEntity: TheaterEntity,
    var theaterShowInfo: TheaterShowInfo,
    var isDownloadAvailable : Boolean = false,
    var downloadShowtime: String? = ""
)
