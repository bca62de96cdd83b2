/*
 * Fills the generic information_sheet layout in code: a fixed header and subtitle, the button text
 * from R.string.ok, and the not-now button hidden so only one choice remains.
 */
package com.fenlatro.torribex.ui.main.more.subscription

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.BottomSheetBinding
import app.ui.BaseDialogFragment
import app.util.hide
import com.fenlatro.torribex.R

/**
 * One-button sheet shown instead of the cancel sheet when the subscription was bought on iOS,
 * where it cannot be cancelled from this app. OK goes to the hosting SingleButtonSheetListener.
 */
class SingleButtonSheet : BaseDialogFragment() {

    interface SingleButtonSheetListener {
        fun onOkClicked()
    }

    companion object {
        fun newInstance(): SingleButtonSheet {
            return SingleButtonSheet()
        }
    }

    private var listener: SingleButtonSheetListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host does not implement the listener; OK then just dismisses.
        listener = context as? SingleButtonSheetListener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so no destroyed activity is kept.
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.information_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = BottomSheetBinding.bind(view)
        // These texts are set as literals rather than resources, so they are not translated with
        // the app's other strings.
        binding.headerText.text = "Subscribed on iOS"
        binding.subtitleText.text = "This subscription can only be cancelled on the iOS device it was bought on."
        binding.clickMeText.text = getString(R.string.ok)
        binding.notNowBtn.hide()
        binding.clickMeText.setOnClickListener {
            // The listener is called before dismiss, while it is still set.
            listener?.onOkClicked()
            dismiss()
        }
    }
}
