package influencer

/**
 * The user's influencer programme state, stored as JSON under "@Application:influencerData".
 */
data class InfluencerData(
    val uiDetails: UiDetails,
    val level: String,
    val status: EligibilityStatus,
    val url: String,
    val webViewTitle: String,
    val restrictDomStorage: Boolean
)
