/*
 * Confirming calls back the host and then dismisses, while not now only dismisses. The sheet
 * itself never touches billing or the server.
 */
package com.fenlatro.torribex.ui.main.more.subscription

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.CancelSubscriptionBinding2
import app.ui.BaseDialogFragment
import com.fenlatro.torribex.R

/**
 * Asks before a Google Play subscription is cancelled; the confirmation goes to the hosting
 * activity, which is the SheetBottomSheetListener.
 */
class CancelSubscriptionSheet : BaseDialogFragment() {

    interface SheetBottomSheetListener {
        fun onSubscriptionCancelled()
    }

    companion object {
        fun newInstance(): CancelSubscriptionSheet {
            return CancelSubscriptionSheet()
        }
    }

    private var listener: SheetBottomSheetListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is taken from the attached context. If that context does not implement the
        // interface, it stays null and confirming only dismisses.
        listener = context as? SheetBottomSheetListener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so the sheet holds no reference to a destroyed activity.
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cancel_subscription2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = CancelSubscriptionBinding2.bind(view)
        binding.cancelSubscriptionBtn.setOnClickListener {
            // The callback runs before dismiss, while the sheet is still attached and the listener
            // is still set.
            listener?.onSubscriptionCancelled()
            dismiss()
        }
        binding.notNowBtn.setOnClickListener {
            dismiss()
        }
    }
}
