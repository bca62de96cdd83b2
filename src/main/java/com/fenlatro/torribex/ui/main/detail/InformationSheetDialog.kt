/*
 * A bottom sheet that tells the user their subscription is linked to another account, shown
 * through a masked account id, and offers a dismiss button and a link to a billing support page.
 * The id travels from newInstance through the fragment arguments and is formatted into the
 * subtitle in onViewCreated. Separately, onCreateDialog installs a show listener that expands the
 * sheet and gives it a rounded, coloured background once the dialog is on screen.
 */
package com.fenlatro.torribex.ui.main.detail

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ui.BaseDialogFragment
import com.fenlatro.torribex.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.BottomSheetBinding
import app.util.AppUtils

class InformationSheetDialog : BaseDialogFragment() {

    private var _binding: BottomSheetBinding? = null
    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes BaseDialogFragment produces a BottomSheetDialog and throws
        // ClassCastException otherwise; styling is deferred to the show listener so the sheet
        // container can be looked up.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener { configureSheet(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.information_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = BottomSheetBinding.bind(view)

        // The subtitle is replaced only when the key is present, otherwise the layout's own text
        // stays.
        if (arguments?.containsKey(ARG_MASKED_OWNER_ID) == true) {
            val accId = arguments?.getString(ARG_MASKED_OWNER_ID)
            val message = getString(R.string.linked_to_another_account, accId)
            binding.subtitleText.text = message
        }

        binding.notNowBtn.setOnClickListener {
            onCloseClicked(it)
        }

        binding.clickMeText.setOnClickListener {
            onBillingSupportClicked(it)
        }
    }

    private fun configureSheet(di: DialogInterface) {
        // If the sheet container is not found, the sheet keeps its default state and background.
        val bottomSheet = (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        with(BottomSheetBehavior.from(bottomSheet)) {
            // Expanded so the sheet opens at full height instead of its collapsed peek height.
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        bottomSheet.background = GradientDrawable().apply {
            // 20 dp converted to pixels, e.g. 40 px on a density 2.0 screen.
            cornerRadius = 20f * resources.displayMetrics.density
            setColor(ContextCompat.getColor(requireContext(), R.color.cancel_subscription_bg))
        }
    }

    private fun onCloseClicked(it: View) {
        dismiss()
    }

    private fun onBillingSupportClicked(it: View) {
        // Opens a fixed billing support address through AppUtils.openUrl.
        AppUtils.openUrl(requireContext(), "https://app-vendor.example/payment-billing-support/")
    }

    companion object {
        private const val ARG_MASKED_OWNER_ID = "masked_owner_id"

        /**
         * The id is kept in arguments so it survives the fragment being recreated.
         */
        fun newInstance(ownerMaskedId: String): InformationSheetDialog {
            return InformationSheetDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_MASKED_OWNER_ID, ownerMaskedId)
                }
            }
        }
    }
}
