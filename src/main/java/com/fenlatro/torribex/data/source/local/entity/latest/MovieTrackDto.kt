/*
 * Gson maps this track description from the JSON keys ID, lang, langLabel and langValue.
 */
package com.fenlatro.torribex.data.source.local.entity.latest

import com.google.gson.annotations.SerializedName as c_2

data class MovieTrackDto(
    @c_2("ID") var trackId: String,
    @c_2("lang") var langKey: String,
    @c_2("langLabel") var langLabel: String,
    @c_2("langValue") var langValue: String
)
