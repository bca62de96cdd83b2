/*
 * Shows a web page in a WebView and returns control when the page signals it. onCreate takes the
 * URL from the url extra or from notificationData, appends the stored token as a user query
 * parameter, and loads the result. PushWebViewClient shows the loader while pages load. When a
 * finished page's URL carries a payload, the client turns it into influencer data that is saved to
 * preferences and set as the activity result. A /close.html page closes the screen. The
 * fromMoreFragment extra decides whether closing just finishes or starts MainActivity first.
 */
package com.fenlatro.torribex.ui.pushnotification

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import app.databinding.PushNotificationBinding
import app.util.PreferenceStore
import app.util.hide
import app.util.makeVisible
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.toInfluencerData
import com.fenlatro.torribex.ui.common.SafeActivity
import com.fenlatro.torribex.ui.main.MainActivity
import com.google.gson.Gson
import response.ApiResponse
import crypto.PayloadDecryptor

class PushNotificationActivity : SafeActivity() {

    private lateinit var binding: PushNotificationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intentExtras = intent.extras
        val fromMoreFragment = intent.getBooleanExtra("fromMoreFragment", false)
        var url = intentExtras?.getString("url") ?: ""
        val dataStorePermission = intent.getBooleanExtra("dom_storage_flag", false)
        val title = intent.getStringExtra("webivew_title") ?: ""

        binding = PushNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val notificationData = intent.getStringExtra("notificationData")

        // A blank url extra falls back to notificationData. If both are missing, url stays empty
        // and the check below sends the user to MainActivity.
        if (url.isBlank()) {
            url = notificationData ?: ""
        }

        // The stored token with any leading "Bearer " removed. It is null when nothing is stored,
        // and then the URL is loaded unchanged.
        val authToken =
            PreferenceStore.getStringValue(this, "@Application:token")
                ?.removePrefix("Bearer ")

        binding.notificationWebView.clearCache(true)

        val webSettings = binding.notificationWebView.settings
        webSettings.javaScriptEnabled = true
        // DOM storage is on unless the dom_storage_flag extra is true.
        webSettings.domStorageEnabled = !dataStorePermission

        binding.notificationWebView.setBackgroundColor(
            ContextCompat.getColor(this, R.color.black_44)
        )
        binding.title.text = title
        binding.loader.makeVisible()
        binding.closeButton.setOnClickListener { onCloseClicked(fromMoreFragment) }
        binding.notificationWebView.webViewClient =
            PushWebViewClient(binding, this, fromMoreFragment)

        // A missing or malformed URL never reaches the WebView. This screen is replaced by
        // MainActivity instead.
        if (url.isBlank() || !URLUtil.isValidUrl(url)) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            // Example: a path /page with token abc is loaded as /page?user=abc. An existing query
            // keeps its parameters and gets user appended after them.
            val targetUrl = if (authToken == null) url else Uri.parse(url).buildUpon()
                .appendQueryParameter("user", authToken).build().toString()
            binding.notificationWebView.loadUrl(targetUrl)
        }
    }

    private fun onCloseClicked(fromMoreFragment: Boolean) {
        // From the More screen, closing only finishes this activity. Otherwise MainActivity is
        // started before finishing.
        if (fromMoreFragment) finish() else returnToMain(fromMoreFragment)
    }

    /**
     * Shared by the close button and the /close.html handling, so both exits behave the same way.
     * It is not private so PushWebViewClient can call it.
     */
    fun returnToMain(fromMoreFragment: Boolean) {
        if (!fromMoreFragment) startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Holds the activity and its binding, so its callbacks can toggle the loader, set the result
     * and close the screen that owns this WebView.
     */
    private class PushWebViewClient(
        val binding: PushNotificationBinding,
        private val activity: PushNotificationActivity,
        private val fromMoreFragment: Boolean
    ) : WebViewClient() {

        override fun onPageStarted(
            view: WebView?,
            url: String?,
            favicon: Bitmap?
        ) {
            super.onPageStarted(view, url, favicon)
            binding.loader.makeVisible()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            binding.loader.hide()

            val link = url?.let { Uri.parse(it) }

            // Everything after the first ?payload= is taken as the payload, so any later query
            // parameters become part of the string passed to decrypt.
            if (url?.contains("?payload=") == true) {

                val payload = url.substringAfter("?payload=")
                val decryptedPayload: String = PayloadDecryptor.decrypt(payload)
                // The decrypted text is parsed as ApiResponse JSON. A missing payload or
                // influencer leaves influencer null, and Gson then writes the string null.
                val response = Gson().fromJson(decryptedPayload, ApiResponse::class.java)
                var influencer = response.payload?.influencer?.toInfluencerData()
                val influencerStr = Gson().toJson(influencer)
                val intent = Intent()
                intent.putExtra("@Application:influencerDataMore", influencerStr)
                // The same JSON goes back to the caller as the RESULT_OK extra and is also stored
                // in preferences.
                activity.setResult(Activity.RESULT_OK, intent)
                PreferenceStore.putString(activity, "@Application:influencerData", influencerStr)
            }

            // Only the path is compared, so a /close.html page on any host ends the screen. This
            // check runs after the payload handling, so a page can set the result and close in one
            // load.
            if (link?.path == "/close.html") {
                activity.returnToMain(fromMoreFragment)
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            url: String?
        ): Boolean {
            // Every navigation is loaded into this same WebView, and returning true keeps the
            // system from handling it elsewhere.
            if (url != null && view != null) {
                view.loadUrl(url)
            }
            return true
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }
    }
}
