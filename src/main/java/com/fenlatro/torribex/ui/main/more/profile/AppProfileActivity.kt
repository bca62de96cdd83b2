/*
 * Shows the profile screen, which slides in from the end edge when it opens and slides out when
 * the user presses back. A progress overlay is shown by showProgress and hidden by hideProgress.
 * While it is up, the window takes no touches and progressShowing is true. The back callback reads
 * that flag to decide whether back may close the screen.
 */
package com.fenlatro.torribex.ui.main.more.profile

import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import app.databinding.ProfileBinding
import app.util.hide
import app.util.makeVisible
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AppProfileActivity : Hilt_AppProfileActivity() {

    private lateinit var binding: ProfileBinding
    /**
     * Only showProgress and hideProgress change this flag. It starts false, so back closes the
     * screen until the first showProgress call.
     */
    private var progressShowing = false

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so the window is set to edge to edge before any content
        // is attached.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ProfileBinding.inflate(layoutInflater)
        val view = binding.root

        val slide = Slide(Gravity.END)
        slide.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        // The slide is set before setContentView so it applies when the window first appears. Its
        // duration is the platform's short animation time.
        window.enterTransition = slide

        setContentView(view)
        registerBackCallback()
    }

    private fun registerBackCallback() {
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back is ignored while the progress overlay is shown
                if (!progressShowing) {
                    // The callback disables itself first, so a second back press during the exit
                    // animation falls to the dispatcher's other handlers and does not run this
                    // block again.
                    isEnabled = false
                    val slide = Slide(Gravity.END)
                    slide.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                    window.exitTransition = slide
                    finishAfterTransition()
                }
            }
        }

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This relies on registerBackCallback having run in onCreate; otherwise reading the
        // lateinit field throws.
        onBackPressedCallback.remove()
    }

    override fun showProgress() {
        progressShowing = true
        // Passing the same flag as both value and mask sets only FLAG_NOT_TOUCHABLE and leaves the
        // other window flags as they are.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.progressView.makeVisible()
        binding.greyLayout.makeVisible()
    }

    override fun hideProgress() {
        progressShowing = false
        // Clears only the touch block that showProgress set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.progressView.hide()
        binding.greyLayout.hide()
    }
}
