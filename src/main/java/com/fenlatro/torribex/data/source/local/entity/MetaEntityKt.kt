/*
 * Copies a metadata row into Meta, passing the fields by position in their declared order.
 */
@file:JvmName("MetaEntityKt")

package com.fenlatro.torribex.data.source.local.entity

import app.model2.Meta

fun MetaEntity.toMeta() = Meta(
    contentId,
    releaseDate,
    duration,
    mpaRating,
    genre,
    userRating
)
