/*
 * Holds did, attempts and action as strings. toString prints no field values.
 */
package com.fenlatro.torribex.data.source.local.entity

class ParamEntity(
    val did:String,
    val attempts:String,
    val action:String
){
    override fun toString(): String {
        return super.toString()
    }
}
