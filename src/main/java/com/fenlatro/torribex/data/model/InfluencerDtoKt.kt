/*
 * Converts the nullable influencer DTO into InfluencerData. Each missing field becomes an empty
 * string, false or an empty UiDetails, and the integer status is mapped onto EligibilityStatus.
 */
@file:JvmName("InfluencerDtoKt")

package com.fenlatro.torribex.data.model

import influencer.EligibilityStatus
import influencer.InfluencerData
import influencer.UiDetails

fun InfluencerDto.toInfluencerData() : InfluencerData {
    // The raw integer is matched against enum ordinals, so this depends on the enum's order. A
    // value equal to JOINED.ordinal gives JOINED; null or any unmatched number gives NOT_ELIGIBLE.
    val status: EligibilityStatus = when (this.status) {
        EligibilityStatus.ELIGIBLE.ordinal -> EligibilityStatus.ELIGIBLE
        EligibilityStatus.JOINED.ordinal -> EligibilityStatus.JOINED
        else -> EligibilityStatus.NOT_ELIGIBLE

    }
    val uiDetails = uiDetails?.toUiDetails() ?: UiDetails()
    val level : String = this.level ?: ""
    val url : String = this.url ?: ""
    val restrictDomStorage : Boolean = this.restrictDomStorage ?: false
    val webviewTitle : String = this.webViewTitle ?: ""

    return InfluencerData(
        uiDetails = uiDetails,
        level = level,
        status = status,
        url = url,
        webViewTitle = webviewTitle,
        restrictDomStorage = restrictDomStorage
    )
}
