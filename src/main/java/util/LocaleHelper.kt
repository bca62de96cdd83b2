package util

import android.content.Context
import java.util.Locale

/**
 * Gives a context whose resources use the chosen locale (SafeLocaleActivity.attachBaseContext).
 */
object LocaleHelper {
    fun wrap(context: Context, locale: Locale): Context {
        Locale.setDefault(locale)
        val configuration = android.content.res.Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }
}
