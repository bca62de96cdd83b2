/*
 * Holds nullable, reassignable lists of a theater's show times, dates, date-times and languages.
 */
package com.fenlatro.torribex.data.model

data class TheaterShowInfo(
    var showTimes: List<String>?,
    var showDates: List<String>?,
    var showDateTimes: List<String>?,
    var showLanguages: List<String>?
)
