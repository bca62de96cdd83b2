package app.ui

import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the purchase bottom sheets (movie purchase, pending purchase).
 */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /** View models come from the host activity's Hilt factory, as the Hilt fragment bases gave them. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory
}
