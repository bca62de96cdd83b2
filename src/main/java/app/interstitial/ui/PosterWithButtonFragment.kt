/*
 * Shows an image with an optional action button in a full-screen, non-cancelable dialog.
 * newInstance puts an InterstitialScreenData in arguments under "splashScreenData", and onCreate
 * reads it into interstitialData. onViewCreated then loads the image, decides whether the button
 * shows and wires the clicks. A click on the action button posts the action to the parent
 * FragmentManager as a fragment result before dismissing; close and back dismiss without a result.
 */
package app.interstitial.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.databinding.ImagePreviewBinding
import app.interstitial.data.InterstitialButtonDetails
import app.interstitial.data.InterstitialScreenData
import app.util.hide
import app.util.loadImage
import app.util.makeVisible
import app.util.setOnClickBlock
import com.fenlatro.torribex.R

class PosterWithButtonFragment : DialogFragment() {

    private var _binding: ImagePreviewBinding? = null
    private val binding get() = _binding!!

    /**
     * Placeholder used when arguments are missing or unreadable; its blank text keeps the action
     * button hidden.
     */
    private var interstitialData = InterstitialScreenData(
        button = InterstitialButtonDetails("", ""),
        imgUrl = "",
        type = 3
    )
    companion object Factory {

        fun newInstance(
            interstitialData: InterstitialScreenData
        ) = PosterWithButtonFragment().apply {
            arguments = Bundle().apply {
                putParcelable("splashScreenData", interstitialData)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any exception while reading arguments is swallowed, leaving the placeholder in place.
        try {
            arguments?.let { args ->
                val splashScreenData =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        args.getParcelable("splashScreenData", InterstitialScreenData::class.java)
                            ?: InterstitialScreenData(
                                button = InterstitialButtonDetails("", ""),
                                imgUrl = "",
                                type = 3
                            )
                    else
                        @Suppress("DEPRECATION")
                        args.getParcelable<InterstitialScreenData>("splashScreenData") ?: InterstitialScreenData(
                            button = InterstitialButtonDetails("", ""),
                            imgUrl = "",
                            type = 3
                        )
                interstitialData = splashScreenData
            }
        }catch (e:Exception){
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The window animation is set here, again in onCreateView, and again in onStart before
        // super.onStart.
        val popup =  ButtonDialog(requireActivity(), theme)
        popup.window?.attributes?.windowAnimations = R.style.DialogAnimation
        return popup
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stops outside-touch cancel; back still closes because ButtonDialog.onBackPressed calls
        // dismiss.
        isCancelable = false
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(
            R.layout.fragment_poster_with_button,
            container,
            false
        )
    }

    override fun onStart() {
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        super.onStart()
    }
    override fun getTheme() = R.style.FullScreenDialogTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = ImagePreviewBinding.bind(view)
        bindContent()
        setupButtons()
    }


    private fun bindContent() {
        interstitialData.imgUrl
        binding.urlImageView.loadImage(interstitialData.imgUrl)
        // All three checks must pass. Text "Open" with a blank action hides the button, as does an
        // action that URLUtil.isValidUrl rejects.
        if (interstitialData.button.text.isNotBlank() &&
            interstitialData.button.action.isNotBlank() &&
            URLUtil.isValidUrl(interstitialData.button.action)
        ) {
            showButton(interstitialData.button)
        } else {
            binding.actionButton.hide()
        }
    }

    private fun showButton(action: InterstitialButtonDetails) {
        binding.actionButton.makeVisible()
        binding.actionButton.text = action.text
    }

    private fun setupButtons() {
        binding.actionButton.setOnClickBlock {
            // Only a listener set on the parent fragment manager for "requestKey" receives this;
            // it finds the action string under "deeplink".
            parentFragmentManager.setFragmentResult("requestKey", Bundle().apply {
                putString("deeplink", interstitialData.button.action)
            })
            Log.d("sadugah","fragment -> ${interstitialData.button.action}")
            // The result is set before the dialog closes, so the listener gets the action even
            // though the fragment goes away.
            dismiss()
        }

        binding.closeButton.setOnClickBlock {
            dismiss()
        }
    }

    /**
     * A dialog whose back press dismisses directly, bypassing the fragment's isCancelable setting.
     */
    class ButtonDialog(
        activity: FragmentActivity,
        theme: Int
    ) : Dialog(activity, theme) {
        override fun onBackPressed() {
            dismiss()
        }
    }
}
