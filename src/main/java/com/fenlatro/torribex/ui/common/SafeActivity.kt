/*
 * Base activity that turns on edge-to-edge drawing and FLAG_SECURE when created. On every resume
 * it passes three callbacks to RootDetector.checkDeviceSecurity: one finishes the activity, one
 * writes a debug log, and one opens UsbDebuggingBlockActivity and then finishes this activity.
 */
package com.fenlatro.torribex.ui.common

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import app.util.AppLogger
import app.util.RootDetector

abstract class SafeActivity : AppCompatActivity() {

    private object SafeLogAction : () -> Unit {
        override fun invoke() { AppLogger.debug("passs", "passs") }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and screen recordings, and shows it
        // blank in the recent-apps view.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }
    private fun performSafetyCheck() {
        try {
            RootDetector.checkDeviceSecurity(
                this@SafeActivity,
                { finish() },
                SafeLogAction,
                {
                    val intent = Intent(
                        this@SafeActivity,
                        UsbDebuggingBlockActivity::class.java
                    )
                    startActivity(intent)
                    finish()
                }
            )
        } catch (ignored: Exception) {}
    }

    override fun onResume() {

          super.onResume()
        // The check runs on each resume, not only on creation, so it is repeated whenever the
        // screen returns to the foreground; any exception it throws is dropped here and again
        // inside performSafetyCheck.
        try { performSafetyCheck() } catch (ignored: Exception) {}
    }

}
