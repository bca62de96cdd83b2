package app.ui

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom-sheet dialogs (track picker, language picker, information sheet).
 */
open class BaseDialogFragment : BottomSheetDialogFragment()
