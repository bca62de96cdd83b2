/*
 * Converts a showtimes DTO into ShowTimes, passing the theater id and shows through unchanged.
 */
@file:JvmName("ShowtimesDtoKt")

package com.fenlatro.torribex.data.model

import app.model2.ShowTimes

fun ShowtimesDto.toShowTimes(): ShowTimes = ShowTimes(
    theaterId,
    show_info
)
