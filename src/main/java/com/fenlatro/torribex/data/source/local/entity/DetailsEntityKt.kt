/*
 * Maps a stored DetailsEntity row to a Details model, passing its seven fields by position in
 * declaration order.
 */
@file:JvmName("DetailsEntityKt")

package com.fenlatro.torribex.data.source.local.entity

import app.model2.Details

fun DetailsEntity.toDetails(): Details {
    return Details(
        contentId,
        cast,
        director,
        genre,
        production_house,
        synopsis,
        track_restricted
    )
}
