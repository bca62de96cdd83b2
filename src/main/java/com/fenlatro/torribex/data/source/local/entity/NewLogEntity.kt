/*
 * Holds one log record's fields as strings. toString prints the default identity form, not the
 * field values.
 */
package com.fenlatro.torribex.data.source.local.entity

class NewLogEntity(
    val type: String,
    val lat: String,
    val lng: String,
    val time: String,
    val toffset: String,
    val params: String
) {
    override fun toString(): String {
        return super.toString()
    }
}
