/*
 * Shows the user's order history as a web page in a WebView, addressed by a UUID that is stored
 * encrypted in shared preferences and decrypted before it goes into the URL. onCreate sets up, in
 * one pass, the window transitions, the back callback, the page load and the WebView listeners.
 * Back first walks the WebView's own history and only then leaves the screen. Touches are limited
 * to vertical movement, mailto links go to an email app, and a failed main page closes the screen
 * through a dialog.
 */
package com.fenlatro.torribex.ui.userhistory.orderhistory

import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.MotionEvent
import android.view.Window
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat

import app.databinding.UserLogsBinding
import app.util.AppUtils
import app.util.getAppContext
import app.util.getSharedPreferenceString
import app.util.hide
import com.fenlatro.torribex.R
import com.fenlatro.torribex.utils.EncryptionUtil
import crypto.PayloadDecryptor

class OrderHistoryActivity : OrderHistoryActivityBase() {

    private lateinit var binding: UserLogsBinding

    /**
     * X position of the last ACTION_DOWN, reused for every later move, cancel and up event of that
     * gesture.
     */
    private var lastTouchX = 0f

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private fun registerBackPressedCallback() {
        // Enabled from the start; when it runs it turns itself off, sets slide transitions on the
        // window and finishes the activity.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disable the callback to allow back navigation
                isEnabled = false

                // Slide transitions, then close the screen
                window.apply {
                    enterTransition = Slide(Gravity.END)
                    exitTransition = Slide(Gravity.START)
                }
                finish()
            }
        }
        // Bound to this activity's lifecycle, so the dispatcher drops it on destroy; onDestroy
        // also removes it explicitly.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        onBackPressedCallback.remove()
    }

    override fun onBackPressed() {
        // Pages opened inside the WebView are stepped back one at a time before the activity
        // handles back itself.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        binding = UserLogsBinding.inflate(layoutInflater)

        val view1 = binding.root

        binding.titleText.text = getString(R.string.order_history_header)

        // Window features must be requested before setContentView, otherwise the platform throws.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)

        setContentView(view1)

        // The second assignment replaces the first, so the exit transition in effect is a 300 ms
        // slide toward the end edge.
        window.apply {
            // Slide out towards the end edge
            exitTransition = Slide(Gravity.END).apply {
                duration = 300
            }
            val exitSlide = Slide()
            exitSlide.slideEdge = Gravity.END
            exitSlide.duration = 300  // Duration in milliseconds
            exitTransition = exitSlide
        }

        registerBackPressedCallback()

        binding.webView.setBackgroundColor(ContextCompat.getColor(this, R.color.black_44))

        // Get encrypted UUID from SharedPreferences
        val encryptedUUID = getSharedPreferenceString(getAppContext(), "@Application:uuid")
        val uuid = PayloadDecryptor.decrypt(encryptedUUID)

        // The decrypted UUID is appended to the base URL as the ac query parameter.
        val url = EncryptionUtil.getBaseUrl() + "order.php?ac=" + uuid

        binding.webView.loadUrl(url)
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.isHorizontalScrollBarEnabled = false
        binding.webView.settings.domStorageEnabled = true

        // Events with more than one finger are consumed here, so pinch gestures never reach the
        // WebView.
        binding.webView.setOnTouchListener { _, event ->
            if (event != null && event.pointerCount > 1) {

                return@setOnTouchListener true
            }
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchX = event.x
                    false
                }

                MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    // Pins x to the touch-down position so the WebView sees only vertical motion;
                    // a drag from x=120 to x=180 is still reported at x=120. Returning false
                    // passes the edited event on.
                    event.setLocation(lastTouchX, event.y)
                    false
                }

                else -> false
            }
        }

        binding.webView.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return try {
                    // With no request URL, false lets the WebView load as usual.
                    val requestUri = request?.url ?: return false
                    when {
                        requestUri.toString().startsWith("mailto:") -> {
                            val mailIntent = Intent(Intent.ACTION_SENDTO, requestUri).apply {
                            }
                            startActivity(mailIntent)
                            true
                        }

                        else -> {
                            false
                        }
                    }
                } catch (e: Exception) {
                    // Any failure, such as no app handling the intent, still reports the URL as
                    // handled, so the WebView does not try to open it.
                    true
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                binding.progressBar.hide()
            }

            // An error reported for the main page shows the dialog, and OK closes the screen.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Errors from images, scripts and other subresources are ignored; only a
                // main-frame failure opens the dialog.
                if (request?.isForMainFrame != true) return
                val title = getAppContext().getString(R.string.error)
                val description = getAppContext().getString(R.string.something_went_wrong_description)

                AppUtils.showDialogWithOk(
                    this@OrderHistoryActivity,
                    title,
                    description
                ) { dialog ->
                    dialog.dismiss()
                    finish()
                }
            }
        })

        binding.closeButton.setOnClickListener {
            finish()
        }
    }
}
