/*
 * Shows a dialog with close and watch-ad buttons, and the watch-ad button calls the listener's
 * onWatchAd before dismissing. The listener comes from the constructor or, when that is null, from
 * onCreate, which takes the first fragment in the parent manager that implements
 * AdRequestListener. onStart sizes the window and attaches the button handlers.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.fenlatro.torribex.R

class AdDialogFragment(listener: AdRequestListener? = null) : DialogFragment() {
  private var listener: AdRequestListener? = listener

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Recreated by the system (no listener given): the sheet that showed it is beside it again.
    if (listener == null) listener = parentFragmentManager.fragments.firstOrNull { it is AdRequestListener } as AdRequestListener?
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    dialog!!.window?.setBackgroundDrawableResource(R.drawable.round_corner)
    return inflater.inflate(R.layout.custom_ad_dialog_fragment, container, false)
  }

  override fun onStart() {
    super.onStart()
    // Set dialog dimensions
    val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
    val height = resources.displayMetrics.heightPixels
    // The width is 85% of the display, so a 1080-pixel display gives 918, and the height wraps the
    // content.
    dialog!!.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)

    view?.findViewById<Button?>(R.id.close_btn)?.setOnClickListener {
      dialog?.dismiss()
    }

    // With no listener found, this button only dismisses the dialog.
    view?.findViewById<Button?>(R.id.watch_ad_button)?.setOnClickListener {
      listener?.onWatchAd()
      dialog?.dismiss()
    }
  }
}
