/*
 * Bottom sheet about a pending purchase that opens fully expanded with rounded corners and offers
 * three actions. onCreateDialog styles the sheet when it is shown, onCreateView inflates the
 * layout, and onViewCreated binds that layout and wires the buttons. One button dismisses the
 * sheet, one text opens a support page, and one button opens the store's order history in a
 * viewer.
 */
package com.fenlatro.torribex.ui.main.detail

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.databinding.PurchasePromptBinding
import app.ui.BaseBottomSheetDialogFragment
import app.util.AppUtils
import com.fenlatro.torribex.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class PendingPurchaseSheetFragment : BaseBottomSheetDialogFragment() {
    companion object PendingPurchaseFactory {
        fun newInstance(): PendingPurchaseSheetFragment {
            return PendingPurchaseSheetFragment()
        }
    }
    private var _binding: PurchasePromptBinding? = null
    /**
     * Non-null only after onViewCreated binds the view; reading it any earlier throws.
     */
    private val binding get() = _binding!!
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Styling runs on show, when the design_bottom_sheet frame exists; if that frame is not
        // found, nothing changes.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                val cornerDrawable = GradientDrawable().apply {
                    // The radius is 20dp converted to pixels, for example 60px at a density of 3.
                    cornerRadius = 20 * resources.displayMetrics.density
                    setColor(ContextCompat.getColor(requireContext(), R.color.cancel_subscription_bg))
                }
                it.background = cornerDrawable
            }
        }
        return dialog
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.pending_purchase_sheet, container, false)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = PurchasePromptBinding.bind(view)
        binding.notNowButton.setOnClickListener { dismiss() } // Close button
        binding.clickMeText.setOnClickListener {
            val context = requireContext()
            AppUtils.openUrl(context, "https://support.example/payment-billing-support/")
        }
        binding.viewPurchaseButton.setOnClickListener{
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/orderhistory"))
            // Uses context?. so a tap after the fragment has detached does nothing.
            context?.startActivity(intent)
        }
    }
}
