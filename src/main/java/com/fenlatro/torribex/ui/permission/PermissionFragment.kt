/*
 * Walks the user through the permissions and device settings that a given flow still lacks, one
 * pager page per missing item, and then navigates onward. onViewCreated picks a permission set
 * from the "permissionSet" argument, works out which items are still pending, and either builds a
 * pager that the user cannot swipe, with a step indicator, or leaves at once when nothing is
 * pending. The view model's permissionEventsFlow sends (step, total) pairs. Middle steps move the
 * pager and the indicator forward. The last step re-checks what is pending, which navigates away
 * once everything is granted or rebuilds the pager with what remains. The view binding is only
 * usable between onViewCreated and onDestroyView.
 */
package com.fenlatro.torribex.ui.permission

import android.Manifest
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.databinding.PermissionActivityBinding
import com.fenlatro.torribex.ui.common.ScopedFragment
import ui.PermissionPagerAdapter
import app.util.hide
import app.util.isGpsEnabled
import app.util.makeVisible
import app.util.runNavigationAction
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.MovieInfo
import com.fenlatro.torribex.data.model.PermissionType
import com.fenlatro.torribex.data.model.PermissionTypeSet
import com.fenlatro.torribex.ui.main.MainActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch

/**
 * Only the sets chosen in onViewCreated decide which pages appear, and setOf keeps insertion
 * order, so each set's listing order is also the page order.
 */
class PermissionFragment : ScopedFragment() {
    /**
     * Set in onViewCreated and cleared in onDestroyView; getBinding() throws if it is read outside
     * that window.
     */
    private var binding: PermissionActivityBinding? = null
    private val viewModel: PermissionFragmentViewModel by viewModels()
    /**
     * Stays null until onViewCreated assigns it; while it is null, getPendingPermissions returns
     * an empty list, which counts as nothing pending.
     */
    private var permissionTypes: Set<PermissionType>? = null
    /**
     * Replaced with a new adapter every time setupPermissionPager builds a non-empty pager.
     */
    private var adapter: PermissionPagerAdapter? = null
    private val allPermissions = setOf(
        PermissionType.Audio,
        PermissionType.Location,
        PermissionType.Gps,
        PermissionType.Phone,
        PermissionType.PushNotification
    )
    /**
     * Used for PermissionTypeSet.Launch and for any other or missing set, so the default flow asks
     * only for GPS and location.
     */
    private val locationPermissions = setOf(
        PermissionType.Gps,
        PermissionType.Location
    )
    /**
     * Used for Sync and SyncController; with nothing granted this gives the page order Gps,
     * Location, Audio, Phone.
     */
    private val fullPermissions = setOf(
        PermissionType.Gps,
        PermissionType.Location,
        PermissionType.Audio,
        PermissionType.Phone
    )
    /**
     * Used for ClosedCaption.
     */
    private val mediaPermissions = setOf(
        PermissionType.Location,
        PermissionType.Gps,
        PermissionType.Audio
    )
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflateLayout(inflater, container, savedInstanceState, R.layout.permission_fragment_layout)
        // The "myEnumListArg" list is read with the typed getter on API 33 and up, or the
        // deprecated one below it, and is only logged; any exception is caught so that the view is
        // still returned.
        try {

            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arguments?.getParcelableArrayList("myEnumListArg", PermissionType::class.java)
            else {
                @Suppress("DEPRECATION")
                arguments?.getParcelableArray("myEnumListArg")?.map { it as PermissionType }
            } ?: emptyList()

            Log.e("openPermissionScreen",  result.toString())

        }catch (e:Exception){
            Log.e("openPermissionScreen",  e.toString())
        }
        return view
    }
    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * Drops the binding so the destroyed view hierarchy is not kept alive; onDestroyView can run
     * several times while the fragment lives.
     */
    override fun onDestroyView() {
        super.onDestroyView()
         binding = null
     }
    /**
     * Asks the pager adapter to rebind its pages on every resume; nothing happens when no pager
     * was built.
     */
    override fun onResume() {
        super.onResume()
        adapter?.notifyDataSetChanged()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = PermissionActivityBinding.bind(view)
        // The setup below runs only while isViewReady() is false, and markViewReady() is called
        // before anything else.
        if (!isViewReady()) {
            markViewReady()
            arguments?.getBoolean("isFromSplashScreen")
            // A missing flag counts as false, which sends the flow through the normal navigation
            // path rather than finishing the activity.
            val isFromDownload = arguments?.getBoolean("Application:is_from_download") ?: false
            // Calling toString() on a null String? gives the text "null", so this value is never
            // null.
            val spalshScreenData = arguments?.getString("splashScreenData").toString()
            val movie = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arguments?.getParcelable("movie", MovieInfo::class.java)
            else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable<MovieInfo>("movie")
            }
            arguments?.getInt("permissionType")
            val permissionSet = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arguments?.getParcelable("permissionSet", PermissionTypeSet::class.java)
            else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable<PermissionTypeSet>("permissionSet")
            }
            // Sync, SyncController and ClosedCaption show the back button because they return to
            // an earlier screen; the launch or default flow hides it.
            permissionTypes = when (permissionSet) {
                PermissionTypeSet.Sync, PermissionTypeSet.SyncController -> {
                    getBinding().backButton.makeVisible()
                    fullPermissions
                }

                PermissionTypeSet.ClosedCaption -> {
                    getBinding().backButton.makeVisible()
                    mediaPermissions
                }
                else -> {
                    getBinding().backButton.hide()
                    locationPermissions
                }
            }
            // The collector is registered before the first pager is built, so step events are
            // handled as soon as pages exist.
            collectPermissionsResult(isFromDownload,spalshScreenData,movie)
            showPermissionSteps(isFromDownload, spalshScreenData, movie)
            adapter?.notifyDataSetChanged()
            // Sync and ClosedCaption go up through the nav graph, while SyncController pops the
            // fragment back stack; other sets do nothing, since the button is hidden for them.
            getBinding().backButton.setOnClickListener {
                when (permissionSet) {
                    PermissionTypeSet.Sync, PermissionTypeSet.ClosedCaption -> runNavigationAction {
                        findNavController().navigateUp()
                    }
                    PermissionTypeSet.SyncController -> runNavigationAction {
                        parentFragmentManager.popBackStack()
                    }
                    else -> Unit
                }
            }
        }
    }
    private fun getBinding(): PermissionActivityBinding = binding!!
    private fun showPermissionSteps(
        isFromDownload: Boolean,
        spalshScreenData: String,
        movie: MovieInfo?
    ) {
        setupPermissionPager(
            getPendingPermissions(),
            isFromDownload = isFromDownload,
            spalshScreenData = spalshScreenData,
            movie = movie
        )
    }
    /**
     * Checks each chosen type against the live grant or setting state and keeps the set's order.
     * Example for ClosedCaption: location granted, GPS off and audio denied give [Gps, Audio].
     */
    private fun getPendingPermissions(): List<PermissionType> {
        val pending = mutableListOf<PermissionType>()
        permissionTypes?.forEach {
            when (it) {
                PermissionType.Audio -> if (!hasAudioPermission()) pending.add(it)
                PermissionType.Location -> if (!hasLocationPermission()) pending.add(it)
                PermissionType.Gps -> if (!requireContext().isGpsEnabled) pending.add(it)
                PermissionType.Phone -> if (!hasPhonePermission()) pending.add(it)
                // Below API 33 hasNotificationPermission is true, so PushNotification is never
                // pending there.
                PermissionType.PushNotification -> if (!hasNotificationPermission()) pending.add(it)
                else -> Unit
            }
        }
        return pending
    }
    /**
     * The collector restarts each time the fragment reaches STARTED and is cancelled below it.
     * Steps are zero-based: with total 3, step 0 shows "2" of "3" and moves to page 1, and step 2
     * equals total - 1, so pending permissions are re-checked.
     */
    private fun collectPermissionsResult(
        isFromDownload: Boolean,
        spalshScreenData: String,
        movie: MovieInfo?
    ) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.permissionEventsFlow.collect { (step, total) ->
                    when {
                        // Re-checking goes through setupPermissionPager: if the list is now empty
                        // it navigates on, otherwise it rebuilds the pager with only the items
                        // still missing.
                        step == total - 1 -> showPermissionSteps(isFromDownload, spalshScreenData, movie)
                        else -> {
                            getBinding().permissionContent.permissionStepText.text = getString(
                                R.string.step_permission,
                                (step + 2).toString(),
                                total.toString()
                            )
                            getBinding().permissionContent.permissionStepText.contentDescription = getString(
                                R.string.acc_step_permission,
                                (step + 2).toString(),
                                total.toString()
                            )
                            getBinding().permissionContent.viewPager.currentItem = step + 1
                        }
                    }
                }
            }
        }
    }
    /**
     * With a single page the step text and tabs are hidden and removed from accessibility;
     * otherwise the indicator starts at "1" of total, because the pager opens on page 0.
     */
    private fun updateStepIndicator(total: Int) {

        if (total == 1) {
            getBinding().permissionContent.permissionStepText.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            getBinding().permissionContent.permissionStepText.hide()
            getBinding().permissionContent.tabLayout.hide()
        } else {
            getBinding().permissionContent.permissionStepText.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            getBinding().permissionContent.permissionStepText.makeVisible()
            getBinding().permissionContent.permissionStepText.text = getString(
                R.string.step_permission,
                1.toString(),
                total.toString()
            )
            getBinding().permissionContent.permissionStepText.contentDescription = getString(
                R.string.acc_step_permission,
                1.toString(),
                total.toString()
            )
        }
    }
    /**
     * Either fine or coarse location counts as granted.
     */
    private fun hasLocationPermission() =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION )== PermissionChecker.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(requireContext(),Manifest.permission.ACCESS_COARSE_LOCATION)== PermissionChecker.PERMISSION_GRANTED

    private fun hasAudioPermission() =
        ContextCompat.checkSelfPermission(requireContext(),Manifest.permission.RECORD_AUDIO)== PermissionChecker.PERMISSION_GRANTED
    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions count as
     * granted.
     */
    private fun hasNotificationPermission() = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(requireContext(),
        Manifest.permission.POST_NOTIFICATIONS)== PermissionChecker.PERMISSION_GRANTED
    private fun hasPhonePermission() =
        ContextCompat.checkSelfPermission(requireContext(),
            Manifest.permission.READ_PHONE_STATE)== PermissionChecker.PERMISSION_GRANTED

     /**
      * Runs once nothing is pending. A download flow just finishes the host activity with a fade.
      * Otherwise the "permissionSet" argument is read again: Launch and any unknown or missing set
      * open the main screen, while the sync and caption flows return the way the back button does.
      */
     private fun navigateAfterPermissions(
        isFromDownload: Boolean,
        spalshScreenData: String,
        movie: MovieInfo?
    ) {
        if (isFromDownload){
            activity?.let {
                it.finish()
                it.overridePendingTransition(
                    R.anim.fade_in_animation,
                    R.anim.fade_out_animation
                )
            }
        } else when (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    arguments?.getParcelable("permissionSet", PermissionTypeSet::class.java)
                else {
                    @Suppress("DEPRECATION")
                    arguments?.getParcelable<PermissionTypeSet>("permissionSet")
                }
            ) {
                PermissionTypeSet.Launch -> {
                    getBinding().backButton.hide()
                    runNavigationAction { openMainScreen(spalshScreenData, movie) }
                }
                PermissionTypeSet.Sync, PermissionTypeSet.ClosedCaption -> runNavigationAction {
                    findNavController().navigateUp()
                }
                PermissionTypeSet.SyncController -> runNavigationAction {
                    parentFragmentManager.popBackStack()
                }
                else -> runNavigationAction { openMainScreen(spalshScreenData, movie) }
            }
    }

    /** Opens the main screen with the splash data and any linked movie, closing this task's screens. */
    private fun openMainScreen(spalshScreenData: String, movie: MovieInfo?) {
        val options = ActivityOptions.makeCustomAnimation(
            requireContext(),
            R.anim.activity_enter_from_right,
            R.anim.activity_scale_down
        )
        // The "movie" extra is added only when a movie was passed in, so the main screen must
        // allow for it being absent.
        val intent = Intent(requireContext(), MainActivity::class.java).apply {
            putExtra("show_full_screen_ad", true)
            putExtra("splashScreenData", spalshScreenData)
            movie?.let {
                putExtra("movie", it)
            }
        }
        startActivity(intent, options.toBundle())
        // Called after startActivity so that the launch is issued before the current activity and
        // those under it with the same affinity finish.
        activity?.finishAffinity()
    }
    /**
     * The list is copied into an ArrayList for the adapter. Turning off user input means only
     * permissionEventsFlow events move between pages.
     */
    private fun setupPermissionPager(list: List<PermissionType>, isFromDownload: Boolean, spalshScreenData: String, movie: MovieInfo?) {
        val allTypes = ArrayList(list)

        if (allTypes.isEmpty()) {
            // All permissions already granted
            navigateAfterPermissions(isFromDownload, spalshScreenData, movie)
        } else {
            adapter = PermissionPagerAdapter(this, allTypes)
            getBinding().permissionContent.viewPager.adapter = adapter

            getBinding().permissionContent.viewPager.isUserInputEnabled = false

            // The mediator creates one tab per page and links the tab selection to the pager
            // position.
            TabLayoutMediator(getBinding().permissionContent.tabLayout,
                getBinding().permissionContent.viewPager)
            { tab, position ->
                hideTabFromAccessibility(tab, position)
            }.attach()


            updateStepIndicator(allTypes.size)


        }
    }

    /**
     * Tabs are excluded from accessibility, which leaves the step text as the only spoken
     * progress.
     */
    private fun hideTabFromAccessibility(tab: TabLayout.Tab, position: Int) {
        tab.view.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    companion object
}
