package app.ui

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the purchase bottom sheets (movie purchase, pending purchase).
 */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment()
