/*
 * Shows the supported languages through LanguageAdapter and reports the picked one to the previous
 * screen as a fragment result. The result is delivered before navigating up, so the listener on
 * the previous screen receives it. The back button finishes the whole activity instead of
 * navigating up. The view binding exists only between onViewCreated and onDestroyView.
 */
package com.fenlatro.torribex.ui.main.more.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlatro.torribex.R
import com.fenlatro.torribex.ui.common.ScopedFragment
import app.databinding.AppLanguageBinding2
import util.LanguageProvider

class UserPrefLanguageFragment : ScopedFragment() {

    private var _binding: AppLanguageBinding2? = null
    /**
     * Throws a NullPointerException if read outside the view's lifetime.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_user_language, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = AppLanguageBinding2.bind(view)
        binding.appLanguageRecyclerview.apply {
            layoutManager = LinearLayoutManager(hostContext)
            // The initial selection is always the label "English", whatever language the user
            // picked earlier.
            adapter = LanguageAdapter(
                LanguageProvider.instance.supportedLanguages(),
                "English",
                hostContext,
                {
                    // The picked label goes under key "lang" in a result keyed "language". The
                    // receiving screen must listen for both keys.
                    setFragmentResult("language", bundleOf("lang" to it))
                    findNavController().navigateUp()
                })
        }

        // Leaves the activity entirely rather than popping back through the navigation stack.
        binding.backBtn.setOnClickListener {
            requireActivity().finish()
            requireActivity().overridePendingTransition(R.anim.activity_scale_up, R.anim.activity_exit_out_right)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive by this fragment.
        _binding = null
    }
}
