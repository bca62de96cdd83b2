package app.interstitial.ui

/**
 * The kind of row a home category is shown as; value is the server's ui code.
 */
sealed class UiType(val value: Int) {
    object VideoItem : UiType(0)
    object TheaterItem : UiType(1)
    object PosterItem : UiType(2)
    object TrendingItem : UiType(3)
    object TrailerItem : UiType(4)
    object AdUi : UiType(5)
    object Unknown : UiType(-1)
}
