/*
 * Plain data pair holding a log entry's title and description text.
 */
package com.fenlatro.torribex.data.model

data class EventLog(
     val title:String,
     val description:String
)
