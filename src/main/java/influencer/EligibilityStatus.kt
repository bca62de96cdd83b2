package influencer

/**
 * The server sends the status as the ordinal of these values, so their order is fixed.
 */
enum class EligibilityStatus {
    NOT_ELIGIBLE, ELIGIBLE, JOINED
}
