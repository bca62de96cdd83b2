/*
 * Splash screen whose onCreate sets up an edge-to-edge window and black bars and records a default
 * language once. It saves the status bar height in preferences and queues two one-time background
 * jobs through WorkManager. The language is saved through SplashActivityViewModel, while the
 * language flag and the height go straight to PreferenceStore.
 */
package com.fenlatro.torribex.ui.splash

import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.databinding.SplashActivityBinding
import app.util.AppLogger
import app.util.DateUtils
import app.util.PreferenceStore
import app.util.localeCode
import com.fenlatro.torribex.R
import com.fenlatro.torribex.worker.ContentDeleteWorker
import com.fenlatro.torribex.worker.PostAppLogsWorker

class SplashActivity : SplashActivityBase() {

    private lateinit var binding: SplashActivityBinding
    private val viewModel by viewModels<SplashActivityViewModel>()

    /**
     * Runs only until the system_language_set flag is stored, so later launches leave the saved
     * language alone. The language comes from the device locale's language code passed through
     * localeCode.
     */
    private fun saveDefaultLanguage() {
        if (!PreferenceStore.getBooleanDefaultFalse(this, "@Application:system_language_set")) {
            val appLanguage = localeCode(java.util.Locale.getDefault().language.toString())
            viewModel.saveAppLanguage(appLanguage)
            PreferenceStore.putBoolean(this, "@Application:system_language_set", true)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = SplashActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = ContextCompat.getColor(this, R.color.black_color)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.black_color)

        DateUtils.getTimeZoneOffset()

        saveDefaultLanguage()

        // Stores the status bar height once the layout is about to be drawn
        binding.container.doOnPreDraw {

            // Insets are read in doOnPreDraw because rootWindowInsets is available only once the
            // view is attached.
            val statusBarHeight: Int
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                val windowInsets = it.rootWindowInsets
                // API 30 and above read the statusBars inset type, and API 23 to 29 use
                // stableInsetTop. Older versions fall back to the platform status_bar_height
                // dimension, or to 0 when that resource is not found.
                statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    windowInsets.getInsets(android.view.WindowInsets.Type.statusBars()).top
                } else {
                    windowInsets.stableInsetTop
                }
            } else {
                val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    statusBarHeight = resources.getDimensionPixelSize(resourceId)
                } else {
                    statusBarHeight = 0
                }
            }
            // Stored in pixels under the key status_bar_height.
            PreferenceStore.putInt(
                this, "status_bar_height", statusBarHeight
            )
        }

        AppLogger.debug("SplashActivity", "splash delete")
        // Both jobs are plain one-time requests with no constraints or unique name. Each onCreate
        // therefore queues a fresh ContentDeleteWorker and a fresh PostAppLogsWorker.
        val workRequestForDelete = OneTimeWorkRequest.Builder(ContentDeleteWorker::class.java)
            .build()
        WorkManager.getInstance(this)
            .enqueue(workRequestForDelete)

        val postAppLogsRequest = OneTimeWorkRequest.Builder(PostAppLogsWorker::class.java)
            .build()
        WorkManager.getInstance(this)
            .enqueue(postAppLogsRequest)

    }
}
