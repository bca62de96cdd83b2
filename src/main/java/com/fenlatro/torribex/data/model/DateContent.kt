/*
 * Parcelable date held as display strings, plus the month as an Int.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class DateContent (
    var day: String,
    var date: String,
    var month: String,
    var monthInDigit: Int,
    var year: String
) : Parcelable
