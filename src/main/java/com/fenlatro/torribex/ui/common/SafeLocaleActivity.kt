/*
 * Base activity for screens shown in the user's chosen language: attachBaseContext wraps the base
 * context in that locale before anything else uses it. Like SafeActivity, it sets FLAG_SECURE and
 * runs the RootDetector check on every resume, but its block callback closes the whole task. It is
 * also a coroutine scope on the main thread, and its job is cancelled in onDestroy so coroutines
 * launched by a subclass stop with the activity. Subclasses must supply showProgress and
 * hideProgress.
 */
package com.fenlatro.torribex.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import util.AppContextHolder
import app.util.AppLogger
import app.util.AppUtils
import util.LocaleHelper
import app.util.PrefsStore
import app.util.RootDetector
import kotlin.coroutines.CoroutineContext

abstract class SafeLocaleActivity : AppCompatActivity(), CoroutineScope {

    private var progressActive = false
    private val job: Job = Job()

    private object LogPassAction : () -> Unit {
        override fun invoke() {
            AppLogger.debug("passs", "passs")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    private fun performSafetyCheck() {
        try {
            RootDetector.checkDeviceSecurity(
                this@SafeLocaleActivity,
                { finish() },
                LogPassAction,
                {
                    val intent = Intent(this@SafeLocaleActivity, UsbDebuggingBlockActivity::class.java)
                    startActivity(intent)
                    // finishAffinity also closes the activities below this one in the task that
                    // share its affinity, so none is left behind the block screen.
                    finishAffinity()
                }
            )
        } catch (e: Exception) {}
    }



    override fun attachBaseContext(newBase: Context?) {
        Log.e("newLocale","attachBaseContext")


        // The language is read through the application context from AppContextHolder rather than
        // newBase. The wrapped context goes to super so resources resolve in that locale. A null
        // newBase throws at the !!.
        val language = PrefsStore.getStringValue(AppContextHolder.getAppContext(), "user_language")
        val langLocale = AppUtils.toLocale(language)
        Log.e("newLocale",langLocale.toString())

        super.attachBaseContext(LocaleHelper.wrap(newBase!!,langLocale))

    }

    override fun onResume() {
          super.onResume()
        try { performSafetyCheck() } catch (e: Exception) {}
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    abstract fun showProgress()

    abstract fun hideProgress()

}
