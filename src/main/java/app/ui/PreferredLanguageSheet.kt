/*
 * Shows a full-height bottom sheet where the user picks a preferred language from a searchable
 * list sorted by name. newInstance packs the list and current language into arguments, onCreate
 * unpacks them, and setupDialog inflates the layout, wires the sheet behaviour and rebuilds the
 * list adapter on each search edit. A pick is delivered as a fragment result before dismissing,
 * while cancelling or destroying the sheet reports through EventBus string events and resets
 * shared preference entries.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.setFragmentResult
import app.calendar.LanguageListAdapter
import app.util.PreferenceStore
import app.util.addTextChangedAction
import app.util.getScreenHeight
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.PreferredLanguage
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.greenrobot.eventbus.EventBus

/**
 * Callers construct through newInstance, so the list and current language always arrive as
 * arguments.
 */
class PreferredLanguageSheet : BaseDialogFragment(), LanguageListAdapter.OnLanguageSelectedListener, View.OnClickListener {
    private var chosenLanguage: PreferredLanguage? = null
    private var currentLanguage: PreferredLanguage? = null
    private var downloadButton: Button? = null
    private var cancelButton: Button? = null
    private var languages: List<PreferredLanguage> = emptyList()

    private var isConfirmed = false

    /**
     * Dismisses the sheet whenever it comes to rest in any state other than expanded, such as
     * hidden or collapsed; dragging and settling are ignored so a partial swipe that springs back
     * does not close it.
     */
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

        //used to hide the bottom sheet component when user slide it down
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_DRAGGING, BottomSheetBehavior.STATE_SETTLING, BottomSheetBehavior.STATE_EXPANDED -> return
                else -> dismiss()
            }
        }
    }

    companion object {
        /**
         * The keys "param1" and "param2" must match those read back in onCreate; because they
         * travel in the fragment arguments, they are still there when the system recreates the
         * sheet.
         */
        fun newInstance(languageList: ArrayList<PreferredLanguage>, language: PreferredLanguage?): PreferredLanguageSheet {
            val fragment = PreferredLanguageSheet()
            val bundle = Bundle()
            bundle.putParcelableArrayList("param1", languageList)
            bundle.putParcelable("param2", language)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Besides closing the sheet, this tells EventBus subscribers the list was cancelled, clears
     * the stored background image and resets the detail-screen flag in PreferenceStore.
     */
    private fun cancelSelection() {
        dismiss()
        EventBus.getDefault().post("cancelFromLanguageList")
        PreferenceStore.putString(requireContext(), "background/image", null)
        PreferenceStore.putBoolean(requireContext(), "@Application:is_detail_screen", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // From Android 13 the typed getter is used; a missing list falls back to empty so the
            // adapter and filter never see null.
            languages = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableArrayList("param1", PreferredLanguage::class.java) else it.getParcelableArrayList<PreferredLanguage>(
                "param1"
            )) ?: emptyList()

            currentLanguage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable("param2", PreferredLanguage::class.java) else it.getParcelable<PreferredLanguage>(
                "param2"
            )
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.action_cancel) {
            cancelSelection()
        }
    }

    override fun onDestroy() {
        // Unless isConfirmed is set, destroying the sheet posts an event so subscribers can enable
        // their show-time button again.
        if (!isConfirmed) EventBus.getDefault().post("enableShowTimeButton")
        super.onDestroy()
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.preferred_langauge_bottom_sheet, null)
        downloadButton = contentView.findViewById(R.id.action_download)
        cancelButton = contentView.findViewById(R.id.action_cancel)
        downloadButton?.setOnClickListener(this)
        cancelButton?.setOnClickListener(this)
        dialog.setContentView(contentView)
        // The parent exists only after setContentView; it is the bottom-sheet container whose
        // CoordinatorLayout params carry the BottomSheetBehavior.
        val parent = contentView.parent as View
        val behavior: CoordinatorLayout.Behavior<*>? = (parent.getLayoutParams() as CoordinatorLayout.LayoutParams).getBehavior()
        parent.setBackgroundColor(resources.getColor(android.R.color.transparent))
        if (behavior is BottomSheetBehavior<*>) {
            behavior.addBottomSheetCallback(bottomSheetCallback)
            // skipCollapsed sends a downward swipe straight to hidden, which the callback turns
            // into a dismiss; isFitToContents false lets the sheet expand to the full-height
            // container set below.
            behavior.skipCollapsed = true
            behavior.isFitToContents = false
        }
        val languageSearchView = contentView.findViewById<EditText>(R.id.language_search_view)
        val listView = contentView.findViewById<ListView>(R.id.content_language_list)
        val mainContainer = contentView.findViewById<LinearLayout>(R.id.main_container)
        mainContainer.layoutParams.height = getScreenHeight()

        languageSearchView.addTextChangedAction { inputString ->
            // the typed text is matched literally, not as a pattern
            val regex = inputString?.let { Regex(pattern = Regex.escape(it), option = RegexOption.IGNORE_CASE) }
            // With a non-empty query, containsMatchIn keeps any language whose value holds the
            // text anywhere, so typing "AN" keeps both "German" and "Italian"; the empty-query
            // branch below shows the full list instead.
            val filteredLanguages = languages.filter { regex != null && regex.containsMatchIn(input = it.value) }
            if (languageSearchView.text.isEmpty()) {
                listView.adapter = LanguageListAdapter(
                    context, currentLanguage, this, languages.sortedBy { it.value }
                )
            } else {
                listView.adapter = LanguageListAdapter(context, currentLanguage, this, filteredLanguages.sortedBy { it.value })
            }
        }
        listView.setOnTouchListener(::onListTouch)
        if (languageSearchView.text.isEmpty()) listView.adapter =
            LanguageListAdapter(
                context,
                currentLanguage,
                this,
                languages.sortedBy { it.value }
            )
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, including after a selection, so the stored background image is
        // cleared however the sheet closes.
        PreferenceStore.putString(requireContext(), "background/image", null)
        super.onDismiss(dialog)
    }

    override fun onDetach() {
        super.onDetach()
    }

    private fun onListTouch(view: View, event: MotionEvent): Boolean {
        // Stops the bottom sheet from intercepting the gesture so vertical drags scroll the list
        // instead of moving the sheet; returning true marks the event consumed.
        view.parent.requestDisallowInterceptTouchEvent(true)
        view.onTouchEvent(event)
        return true
    }

    override fun onLanguageSelected(item: PreferredLanguage) {
        chosenLanguage = item
        // The result goes to the parent fragment manager under request key "preferredLanguage";
        // listeners read the chosen language from "bundleKey".
        setFragmentResult("preferredLanguage", bundleOf("bundleKey" to item))
        dismiss()
    }
}
