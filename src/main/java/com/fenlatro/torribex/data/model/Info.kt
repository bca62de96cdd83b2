/*
 * Bundles one title's meta, synopsis, details and tracks, read from JSON into local entity types,
 * with a flag marking the tracks as restricted.
 */
package com.fenlatro.torribex.data.model

import com.fenlatro.torribex.data.source.local.entity.DetailsEntity
import com.fenlatro.torribex.data.source.local.entity.MetaEntity
import com.fenlatro.torribex.data.source.local.entity.TracksEntity
import com.google.gson.annotations.SerializedName as c_2

data class Info(
    @c_2("meta") var meta: MetaEntity,
    @c_2("synopsis") var synopsis: String,
    @c_2("details") var details: DetailsEntity,
    @c_2("tracks") var tracks: List<TracksEntity>,
    @c_2("tracks_restricted") val tracksRestricted : Boolean
)
