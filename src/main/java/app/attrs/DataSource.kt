package app.attrs

import android.app.Application
import android.content.Context

/**
 * App-wide holder initialised once by MyApp.onCreate with the application context.
 */
class DataSource private constructor() {

    var context: Context? = null
        private set

    fun initialize(application: Application) {
        context = application.applicationContext
    }

    companion object {
        val instance: DataSource by lazy { DataSource() }
    }
}
