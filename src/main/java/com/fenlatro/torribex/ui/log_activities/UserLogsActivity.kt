/*
 * Shows the user's activity log as a web page in a full-screen WebView with slide transitions.
 * onCreate builds the page URL from a decrypted stored uuid and the base URL, then loads it. It
 * also installs a touch listener that drops multi-finger gestures and pins every single-finger
 * gesture to the x position where it started. The WebViewClient hides the progress bar when a page
 * finishes, and a main-frame load error shows a dialog whose OK button closes the screen. A
 * registered back callback sets the transition directions before finishing, while the close button
 * finishes directly.
 */
package com.fenlatro.torribex.ui.log_activities

import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.databinding.UserLogsBinding
import crypto.PayloadDecryptor
import app.util.AppUtils
import app.util.PreferenceStore
import app.util.getAppContext
import app.util.hide
import com.fenlatro.torribex.R
import com.fenlatro.torribex.utils.EncryptionUtil

class UserLogsActivity : HiltUserLogsActivity() {

    private val viewModel: UserLogsViewModel by viewModels()
    private lateinit var binding: UserLogsBinding
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    private var lastTouchX: Float = 0f

    override fun onCreate(savedInstanceState: Bundle?) {

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = UserLogsBinding.inflate(layoutInflater)
        val view = binding.root
        // Android throws if a window feature is requested after content is added, so this call
        // must stay before setContentView.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        setContentView(view)

        // Set up transitions
        window.apply {
            exitTransition = Slide(Gravity.END).setDuration(300)
            // This assignment replaces the one just above, so the exit transition that takes
            // effect is a 300 ms slide toward the end edge.
            window.exitTransition = Slide().apply {
                slideEdge = Gravity.END
                duration = 300
            }
        }

        registerBackCallback()
        binding.webView.setBackgroundColor(ContextCompat.getColor(this, R.color.black_44))
        val uuid = PayloadDecryptor.decrypt(PreferenceStore.getStringValue(getAppContext(), "@Application:uuid"))
        val baseUrl = EncryptionUtil.getBaseUrl()
        // The base URL is joined without a separator, so it must end with a slash for activity.php
        // to resolve beneath it.
        val url = "${baseUrl}activity.php?ac=$uuid"
        binding.webView.loadUrl(url)
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.isHorizontalScrollBarEnabled = false

        // Block multi-finger gestures and lock horizontal movement
        binding.webView.setOnTouchListener { _, event ->
            // 1) If more than one pointer is down, swallow the touch:
            if (event != null && event.pointerCount > 1) {
                // Returning true consumes the event, so the WebView never receives pinch or other
                // multi-pointer gestures.
                return@setOnTouchListener true
            }

            // 2) Otherwise (single‐pointer gesture), freeze the X‐coordinate:
            when (event?.action) {
                // Each gesture records its starting x here, and its later move, up and cancel
                // events are rewritten to that x, so the page sees only vertical motion.
                MotionEvent.ACTION_DOWN -> lastTouchX = event.x
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> event?.setLocation(lastTouchX, event.y)
            }
            // Returning false lets the WebView handle the event, including any location rewritten
            // above.
            return@setOnTouchListener false
        }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                binding.progressBar.hide()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                super.onReceivedError(view, request, error)
                if (request?.isForMainFrame != true) return
                // This runs for any failed request, including subresources; only a main-frame
                // failure shows the dialog, and dismissing the dialog closes the screen.
                AppUtils.showDialogWithOk(
                    this@UserLogsActivity,
                    getAppContext().getString(R.string.error),
                    getAppContext().getString(R.string.something_went_wrong_description)
                ) {
                    it.dismiss()
                    this@UserLogsActivity.finish()
                }
            }
        }

        binding.closeButton.setOnClickListener {
            onBackClicked(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This reads a lateinit field that registerBackCallback sets in onCreate, so it throws if
        // the activity is destroyed before that call has run.
        onBackPressedCallback.remove()
    }

    private fun registerBackCallback() {
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabling the callback first means a second back press during the closing
                // transition is not handled by it again.
                isEnabled = false
                // The transitions are set before finish so the closing animation uses these edges.
                window.apply {
                    enterTransition = Slide().apply {
                        slideEdge = Gravity.END
                    }
                    exitTransition = Slide().apply {
                        slideEdge = Gravity.START
                    }
                }
                finish()
            }
        }

        // Because the activity is passed as lifecycle owner, the dispatcher only delivers back
        // presses to this callback while the activity is at least started.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    private fun onBackClicked(view: View) {
        finish()
    }
}
