package influencer

/**
 * Colours of the influencer page, as "#rrggbb" strings.
 */
data class UiDetails(
    val gradientStart: String = "#000000",
    val gradientEnd: String = "#1e1e1e",
    val dividerColor: String = "#404040"
)
