/*
 * Shows one image from a URL in a full-screen, non-cancelable dialog with a close button and a
 * progress bar that fills over five seconds. newInstance stores the URL in arguments, onCreate
 * copies it to interstitialUrl, and onViewCreated binds the view, loads the image, wires the close
 * button and starts the fill. When the fill ends, the dialog closes itself only while
 * MyApp.appReady is false. onResume closes it later if the bar is already full.
 */
package app.interstitial.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.databinding.ImagePreviewBinding2
import app.util.AppLogger
import app.util.loadImage
import app.util.setOnClickBlock
import com.fenlatro.torribex.MyApp
import com.fenlatro.torribex.R

class PosterOnlyFragment : DialogFragment() {

    private var _binding: ImagePreviewBinding2? = null
    /**
     * Throws until onViewCreated sets _binding, so use it only while the view exists.
     */
    private val binding get() = _binding!!

    private var interstitialUrl: String = ""

    companion object Factory {
        val tag = "PosterOnlyFragment"

        fun newInstance(
            interstitialUrl: String,
        ) = PosterOnlyFragment().apply {
            arguments = Bundle().apply {
                putString("interstitial_url", interstitialUrl)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument or key leaves interstitialUrl empty.
        arguments?.let { args ->
            interstitialUrl =
                args.getString("interstitial_url") ?: ""
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        PosterDialog(requireActivity(), theme)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Blocks outside-touch cancel; back still closes because PosterDialog.onBackPressed calls
        // dismiss.
        isCancelable = false
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(
            R.layout.interstitial_fragment_layout,
            container,
            false
        )
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // The null check keeps this from throwing before a view exists; with max 100 and progress
        // 100 the dialog closes on resume.
        if (_binding != null && binding.progressIndicator.progress == binding.progressIndicator.max) {
            dismiss()
        }
    }

    override fun getTheme() = R.style.FullScreenDialogTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = ImagePreviewBinding2.bind(view)
        setupImages()
        binding.closeBtn.setOnClickBlock {
            dismiss()
        }

        // Any exception from starting the animator is swallowed; the bar then stays still and only
        // the close button or back closes the dialog.
        try {
            startAutoDismiss()
        } catch (e: Exception) {
        }

    }

    // Fills the progress bar over five seconds, then closes the dialog unless the app flag is set
    private fun startAutoDismiss() {
        val progressAnimator = ValueAnimator.ofInt(0, binding.progressIndicator.max)
        progressAnimator.duration = 5000

        progressAnimator.addUpdateListener { animation ->
            updateProgress(animation)
        }

        progressAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // When the flag is true, the end only logs and the dialog stays open until closed
                // by hand or by onResume.
                if(MyApp.appReady){
                    AppLogger.debug(PosterOnlyFragment.tag,"isAppInBackground")
                }else{
                    AppLogger.debug(PosterOnlyFragment.tag,"isAppInBackground not")
                    // isAdded skips the dismiss once the fragment is detached;
                    // dismissAllowingStateLoss still works after state has been saved.
                    if (isAdded && parentFragmentManager != null) {
                        try {
                            dismissAllowingStateLoss()

                        } catch (e: Exception) {

                        }
                    }
                }

            }
        })

        progressAnimator.start()
    }
    private fun updateProgress(animation: ValueAnimator) {
        // The cast holds because the animator was made with ofInt.
        binding.progressIndicator.progress = animation.animatedValue as Int

    }

    private fun setupImages() {
        binding.urlImage.loadImage(interstitialUrl)
    }


    class PosterDialog(
        activity: FragmentActivity,
        theme: Int
    ) : Dialog(activity, theme) {
        override fun onBackPressed() {
            dismiss()
        }
    }
}
