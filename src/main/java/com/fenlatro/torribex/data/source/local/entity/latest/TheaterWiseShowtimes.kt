/*
 * Pairs one showtime with the name and location of its theater.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

data class TheaterWiseShowtimes(
    val theaterName: String,
    val theaterLocation: String,
    val showtime: Long
)
