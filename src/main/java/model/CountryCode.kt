package model

/**
 * One entry of the bundled dialing-code list (assets country/country_codes.json), e.g. "+91", "India".
 */
data class CountryCode(
    val countryCode: String,
    val countryName: String
)
