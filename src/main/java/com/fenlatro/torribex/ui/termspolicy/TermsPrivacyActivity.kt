/*
 * Shows either the terms of service or the privacy policy, chosen by a DocumentType intent extra.
 * onCreate sets the title, asks the view model to fetch the document and observes its state.
 * Loading shows the progress bar, success renders the returned HTML, and an error switches to a
 * bundled asset page and sets hasError. The WebView client hides the progress bar whenever a page
 * finishes. It closes the screen on a main-frame load error only while no fallback is showing. A
 * missing extra finishes the activity.
 */
package com.fenlatro.torribex.ui.termspolicy

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.fenlatro.torribex.R
import app.databinding.TermsPrivacyBinding
import app.util.Result2
import app.util.hide
import app.util.makeVisible

@SuppressLint("SetTextI18n")
class TermsPrivacyActivity : TermsPrivacyActivityBase() {

    private lateinit var binding: TermsPrivacyBinding

    private val viewModel: TermsPrivacyViewModel by viewModels()

    companion object {
        const val EXTRA_DOCUMENT_TYPE = "document_type"
    }

    // Set once the remote document failed and the bundled fallback page is loaded
    private var hasError = false

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = TermsPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)


        binding.webView.setBackgroundColor(ContextCompat.getColor(this, R.color.black_44))

        // The value is rebuilt through DocumentType.CREATOR; finish() in the elvis branch does not
        // leave onCreate, so the client and close button below are still set up.
        val documentType = intent.getParcelableExtra<DocumentType>(EXTRA_DOCUMENT_TYPE)
        documentType?.let {
            when(it){
                DocumentType.TERMS_OF_SERVICE ->{
                    binding.titleText.text = getString(R.string.terms_of_service)
                }
                DocumentType.PRIVACY_POLICY ->{
                    binding.titleText.text = getString(R.string.privacy_policy)
                }
            }
            viewModel.loadDocument(it)
            // loadDocument runs on every onCreate, including after rotation, while the view model
            // and its last state live on and are delivered again to the new observer.
            viewModel.state.observe(this) { result ->
                when (result) {

                    is Result2.Loading -> {
                        binding.progressBar.makeVisible()
                    }

                    is Result2.Success -> {
                        // The HTML string is rendered directly as UTF-8 with an empty base and
                        // history URL.
                        binding.webView.loadDataWithBaseURL("", result.data, "text/html", "UTF-8", "");
                    }

                    is Result2.Error -> {
                        // Set before the asset loads, so a failure of the fallback itself does not
                        // close the screen.
                        hasError = true
                        // Here it is the document type from let, not the result, so the fallback
                        // page matches the requested document.
                        when (it) {
                            DocumentType.TERMS_OF_SERVICE ->{
                                binding.webView.loadUrl("file:///android_asset/terms.html")
                            }
                            DocumentType.PRIVACY_POLICY -> {
                                binding.webView.loadUrl("file:///android_asset/policy.html")
                            }
                        }
                    }

                    else -> {}
                }
            }
        } ?: finish()
         // Assigning the client after registering the observer still works, because LiveData
         // delivers nothing until the activity is started.
         binding.webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // Runs for the fallback asset too, so the spinner also clears in the error
                    // path.
                    binding.progressBar.hide()
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Failures of images, scripts and other subresources are ignored; only the
                    // main document counts.
                    if (request?.isForMainFrame != true) return
                    // Only a main-page load error before the fallback closes the screen. After
                    // the fallback is loaded, errors are ignored.
                    if (!hasError) {
                        finish()
                    }
                }
            }

        binding.closeButton.setOnClickListener {
            onCloseClicked(it)
        }
    }

    private fun onCloseClicked(view: View?) {
        finish()

    }




}
