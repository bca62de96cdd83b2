/*
 * Turns the DTO into UiDetails, replacing a null or empty gradient with a fixed dark default; the
 * divider colour also falls back when AppUtils.isHexColor rejects it.
 */
package com.fenlatro.torribex.data.model

import app.util.AppUtils

import influencer.UiDetails

fun UiDetailsDto.toUiDetails(): UiDetails{
    return UiDetails(
        gradientStart = this.gradientStart?.takeUnless {it.isEmpty() } ?: "#000000"
        , gradientEnd = this.gradientEnd?.takeUnless {it.isEmpty() } ?: "#1e1e1e",
        dividerColor = this.dividerColor?.takeIf {it.isNotEmpty() &&  AppUtils.isHexColor(it) } ?: "#404040"
    )
}
