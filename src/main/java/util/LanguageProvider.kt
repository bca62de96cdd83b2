package util

/**
 * The app's languages as (tag, display name) pairs, each name in its own script; the same ten
 * languages the app-language screen offers.
 */
class LanguageProvider private constructor() {

    fun supportedLanguages(): List<Pair<String, String>> = listOf(
        "en" to "English",
        "hi" to "हिंदी",
        "mr" to "मराठी",
        "bn" to "বাংলা",
        "ta" to "தமிழ்",
        "te" to "తెలుగు",
        "kn" to "ಕನ್ನಡ",
        "ml" to "മലയാളം",
        "zh" to "普通",
        "ar" to "عربى"
    )

    companion object {
        val instance: LanguageProvider by lazy { LanguageProvider() }
    }
}
