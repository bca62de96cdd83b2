/*
 * Shows a web page from a URL passed in the intent, with a title taken from another extra, inside
 * a WebView, and closes itself when that page reaches a path of /close.html or when the close
 * button is tapped. onCreate inflates the binding and sets up the WebView with JavaScript on. Its
 * client keeps every navigation inside the same view and watches finished pages for the closing
 * path. The screen then loads the URL, or finishes at once if the URL is blank or invalid.
 * Finishing is the only outcome; no result is handed back.
 */
package com.fenlatro.torribex.ui.survey

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.fenlatro.torribex.R
import com.fenlatro.torribex.ui.common.SafeActivity
import app.databinding.SurveyActivityBinding
import app.util.hide
import app.util.makeVisible

class SurveyActivity : SafeActivity() {

    private lateinit var binding: SurveyActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SurveyActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes an empty string, which the blank check further down turns into
        // an immediate finish.
        val surveyUrl = intent.getStringExtra("movieCompleteSurvey") ?: ""
        val title = intent.getStringExtra("webivew_title") ?: ""
        // Passing true also clears cached files on disk, so each opening fetches the page again.
        binding.surveyWebView.clearCache(true)

        with(binding.surveyWebView) {
            val webSettings: WebSettings = settings
            setBackgroundColor(ContextCompat.getColor(this@SurveyActivity, R.color.transparent))

            binding.titleText.text = title

            binding.progressBar.makeVisible()
            binding.closeButton.setOnClickListener { onCloseClicked(it) }

            webSettings.javaScriptEnabled = true

            webViewClient = object : WebViewClient() {


                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // The survey page signals completion by navigating to /close.html
                    if (url != null) {
                        // Only the path is compared, so any host or query string still matches: a
                        // URL ending in /close.html?done=1 has path /close.html and closes the
                        // screen.
                        when (Uri.parse(url).path) {
                            "/close.html" -> {
                                finish()
                            }
                        }
                    }
                }


                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                }

                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of handing it to another app; a null URL is swallowed without loading
                // anything.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    val newUrl = url ?: return true
                    view?.loadUrl(newUrl)
                    return true
                }
            }

            // A malformed or empty address closes the screen before anything is loaded or shown.
            if (surveyUrl.isBlank() || !URLUtil.isValidUrl(surveyUrl)) {
                finish()
            } else {
                loadUrl(surveyUrl)
                binding.progressBar.hide()
            }
        }

    }

    private fun onCloseClicked(view: View?) {
        finish()

    }
}
