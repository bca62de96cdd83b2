/*
 * Shows the app settings screen: two underlined links that open the terms or privacy document, a
 * switch that saves whether downloads may use cellular data, and back and close handling. The
 * window's enter transition is set before the content, and the exit transition before finishing,
 * so that both slide from the end edge. onCreate must register the back callback before onDestroy
 * removes it, because the lateinit field is only assigned during that registration. The cellular
 * switch reads its starting state from PrefsStore and writes every change back under the same key.
 */
package com.fenlatro.torribex.ui.activity

import android.app.ActivityOptions
import com.fenlatro.torribex.ui.common.SafeActivity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.transition.Slide
import android.view.Gravity
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import app.databinding.AppSettingsBinding
import app.util.PrefsStore
import com.fenlatro.torribex.R
import com.fenlatro.torribex.ui.customview.SwitchButton
import com.fenlatro.torribex.ui.termspolicy.DocumentType
import com.fenlatro.torribex.ui.termspolicy.TermsPrivacyActivity

class AppSettingsActivity : SafeActivity() {
    private lateinit var binding: AppSettingsBinding
    /**
     * Assigned only in registerBackPressedCallback; onDestroy reads it, so it must run after
     * onCreate has registered the callback.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private fun registerBackPressedCallback() {
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The callback turns itself off first, so a second back press during the exit
                // animation skips it and goes to the dispatcher's other handling.
                isEnabled = false
                // The slide toward the end edge uses the platform's short animation time, and it
                // must be set before finishAfterTransition to take effect.
                window.exitTransition =
                    Slide(Gravity.END).apply {
                        duration =
                            resources.getInteger(android.R.integer.config_shortAnimTime)
                                .toLong()
                    }
                finishAfterTransition()
            }
        }
        // Passing this activity as lifecycle owner ties the callback to its lifecycle.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    private fun onTermsClick(v: View?) {
        val intent = Intent(this, TermsPrivacyActivity::class.java)
        // The cast selects the Parcelable overload of putExtra, so TermsPrivacyActivity must read
        // "document_type" as a Parcelable.
        intent.putExtra("document_type", DocumentType.TERMS_OF_SERVICE as Parcelable)
        // The opened document slides in from below while this screen animates out to the right.
        val bundle =
            ActivityOptions.makeCustomAnimation(
                this,
                R.anim.slide_in_up,
                R.anim.exit_to_right,
            ).toBundle()
        startActivity(intent, bundle)
    }
    private fun onPrivacyClick(v: View?) {
        val intent = Intent(this, TermsPrivacyActivity::class.java)
        // Same launch as onTermsClick; only the document type in the extra differs.
        intent.putExtra("document_type", DocumentType.PRIVACY_POLICY as Parcelable)
        val bundle =
            ActivityOptions.makeCustomAnimation(
                this,
                R.anim.slide_in_up,
                R.anim.exit_to_right,
            ).toBundle()
        startActivity(intent, bundle)
    }

    /**
     * The header back button lands here; unlike the system back path, it finishes without first
     * setting the slide exit transition.
     */
    private fun onCloseClick(view: View) {
        val options = ActivityOptions.makeCustomAnimation(
            this, R.anim.activity_scale_up, R.anim.activity_exit_out_right)
        finishAfterTransition()
        window.exitTransition = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, so the window is configured before any
        // content is attached.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = AppSettingsBinding.inflate(layoutInflater)
        val view = binding.root
        // The enter transition is set before setContentView so it applies when the content first
        // appears.
        window.enterTransition =
            Slide(Gravity.END).apply {
                duration =
                    resources.getInteger(android.R.integer.config_shortAnimTime)
                        .toLong()
            }

        setContentView(view)
        registerBackPressedCallback()

        binding.appSettingsLayout.termsOfServiceText.setOnClickListener { v -> onTermsClick(v) }

        // Apply underline to "Terms of service"
        val termsTextView = binding.appSettingsLayout.termsOfServiceText


        // Create a SpannableStringBuilder to hold the text and apply spans
        val spannableStringBuilder = SpannableStringBuilder()

        // Add the text to the SpannableStringBuilder
        var start = spannableStringBuilder.length
        // The builder starts empty, so start is 0 and end is the label length; a 16-character
        // label gives an underline over [0, 16).
        spannableStringBuilder.append(getString(R.string.terms_of_service))
        var end = spannableStringBuilder.length

        // Apply underline span
        spannableStringBuilder.setSpan(
            UnderlineSpan(),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Set the spannable text to the TextView
        termsTextView.text = spannableStringBuilder

        val privacyTextView = binding.appSettingsLayout.privacyPolicyText


// Create a SpannableStringBuilder to hold the text and apply spans
        val privacyStringBuilder = SpannableStringBuilder()

// Add the text to the SpannableStringBuilder
        start = privacyStringBuilder.length
        // Reuses start and end; start is 0 again because this builder is also new.
        privacyStringBuilder.append(getString(R.string.privacy_policy))
        end = privacyStringBuilder.length

// Apply underline span
        privacyStringBuilder.setSpan(
            UnderlineSpan(),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

// Set the spannable text to the TextView
        privacyTextView.text = privacyStringBuilder

        binding.appSettingsLayout.privacyPolicyText.setOnClickListener {
            onPrivacyClick(it)
        }

        // Read saved preference
        val downloadOnCellularEnabled =
            PrefsStore.getBooleanDefaultTrue(this, "download_on_cellular")

        // The listener is attached only after this assignment, so setting the initial state
        // neither writes the preference nor changes the content description.
        binding.appSettingsLayout.cellularSwitch.isChecked = downloadOnCellularEnabled

        // Update content description for accessibility and store the preference
        binding.appSettingsLayout.cellularSwitch.setOnCheckedChangeListener(
            object : SwitchButton.OnCheckedChangeListener {
                override fun onCheckedChanged(btn: SwitchButton, checked: Boolean) {
                    // Screen readers then announce whether cellular downloading is on or off after
                    // each toggle.
                    binding.appSettingsLayout.cellularSwitch.contentDescription =
                        if (checked) {
                            getString(R.string.acc_download_cellular_on)
                        } else {
                            getString(R.string.acc_download_cellular_off)
                        }

                    // Saved on every toggle under the same key read above, so the next visit shows
                    // the last choice.
                    PrefsStore.putBoolean(
                        this@AppSettingsActivity,
                        "download_on_cellular",
                        checked,
                    )
                }
            },
        )

        binding.backButton.setOnClickListener { onCloseClick(it) }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Remove the back-press callback
        onBackPressedCallback.remove()
    }
}
