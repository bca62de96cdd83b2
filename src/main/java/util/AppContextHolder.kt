package util

import android.content.Context

/**
 * The application context for code that runs before an activity has its own (attachBaseContext).
 */
object AppContextHolder {
    fun getAppContext(): Context = app.util.appContext
}
