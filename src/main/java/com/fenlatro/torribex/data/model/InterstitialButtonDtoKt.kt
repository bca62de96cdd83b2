/*
 * Maps the button DTO to InterstitialButtonDetails, turning a null action or text into an empty
 * string.
 */
@file:JvmName("InterstitialButtonDtoKt")

package com.fenlatro.torribex.data.model

import app.interstitial.data.InterstitialButtonDetails

fun InterstitialButtonDto.toInterstitialButtonDetails() : InterstitialButtonDetails {
    return InterstitialButtonDetails(action = this.action ?: "", text = this.text ?: "")
}
