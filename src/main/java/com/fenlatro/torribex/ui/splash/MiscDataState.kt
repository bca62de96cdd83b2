/*
 * Holds the interstitial screen data as a string, empty by default.
 */
package com.fenlatro.torribex.ui.splash

data class MiscDataState(val interstitialScreenData: String = "")
