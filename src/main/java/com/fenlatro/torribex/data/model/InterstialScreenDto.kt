/*
 * Turns a SplashScreenDto into InterstitialScreenData with no nulls left. A missing button becomes
 * one with empty action and text, a missing image URL becomes empty, and a missing type becomes
 * -1.
 */
package com.fenlatro.torribex.data.model

import app.interstitial.data.InterstitialButtonDetails
import app.interstitial.data.InterstitialScreenData

fun SplashScreenDto.toSplashScreenData() : InterstitialScreenData {
    val interstitialDetails : InterstitialButtonDetails = button?.toInterstitialButtonDetails() ?: InterstitialButtonDetails("", "")
    val interstitialImageUrl : String = imgUrl ?: ""
    val screenType : Int = type ?: -1

    return InterstitialScreenData(
        button = interstitialDetails,
        imgUrl = interstitialImageUrl,
        type = screenType
    )
}
