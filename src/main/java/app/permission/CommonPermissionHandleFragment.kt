/*
 * Shows one page of a multi-page permission flow, picks which of five included layouts to display
 * from an integer in its arguments, and requests the matching runtime permission or GPS setting
 * when that page's allow button is tapped. Each success path reports back through a
 * PermissionFragmentViewModel shared with the parent fragment by calling
 * triggerPermissionResultEvent with this page's position and the total count, each defaulting to 0
 * when unset. The result launchers are created as property initializers, so they are registered
 * before the fragment is created, and onCreate must parse the arguments before onViewCreated
 * chooses a layout from them. The Gps page registers a broadcast receiver for location provider
 * changes, which is removed either by the receiver itself once GPS turns on or in onDestroy. Most
 * denial paths show a yes/no dialog that can open the app's system settings page, and only while
 * MyApp.appReady is false.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.databinding.PermissionsBinding
import app.util.AppLogger
import app.util.AppUtils
import app.util.hide
import app.util.isGpsEnabled
import app.util.makeVisible
import app.util.runOnUi
import com.fenlatro.torribex.ui.common.ScopedFragment
import com.fenlatro.torribex.MyApp
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.PermissionType
import com.fenlatro.torribex.ui.permission.PermissionFragmentViewModel
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Also acts as the click listener for every allow button, so onClick routes taps by view id.
 */
class CommonPermissionHandleFragment : ScopedFragment(), View.OnClickListener {
    /**
     * Filled from the arguments in onCreate; when it stays null, every report below sends 0
     * instead.
     */
    private var permissionPosition: Int? = null
    private var totalPermissionsCount: Int? = null
    /**
     * Null means the arguments held no recognised type; onViewCreated then reports at once without
     * showing any page.
     */
    private var permissionType: PermissionType? = null
    /**
     * Scoped to the parent fragment, so every sibling page and the parent share one instance;
     * requireParentFragment throws if this fragment is not nested in another fragment.
     */
    private val viewModel: PermissionFragmentViewModel by viewModels({ requireParentFragment() })
    private var locationRequest: LocationRequest? = null
    /**
     * Counts "yes" taps on the coarse-only location dialog and is never reset, so the count
     * carries across repeated denials while this instance lives.
     */
    private var locationCount = 0
    private var gpsIntentReceiver: GpsReceiver? = null
    private var _binding: PermissionsBinding? = null
    /**
     * Throws a NullPointerException if read before onViewCreated assigns _binding.
     */
    private val binding get() = _binding!!

    companion object Factory {
        /**
         * The permissionType argument's int is stored under "permissionTypeInt", which is the key
         * onCreate maps back to a PermissionType; the type parameter goes under the
         * "permissionType" key.
         */
        fun newInstance(
            type: Int,
            permissionPosition: Int,
            totalPermissionsCount: Int,
            permissionType: PermissionType
        ): CommonPermissionHandleFragment {
            val fragment = CommonPermissionHandleFragment()
            val bundle = Bundle()
            bundle.putInt("permissionType", type)
            bundle.putInt("permissionPosition", permissionPosition)
            bundle.putInt("totalPermissionsCount", totalPermissionsCount)
            bundle.putInt("permissionTypeInt", permissionType.type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun createLocationRequest() {
        // Asks for high accuracy with a 30000 ms interval and a 5000 ms minimum interval; it is
        // only used to describe the settings the check requires, and no location updates are
        // requested here.
        locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY, 30000L
        ).setMinUpdateIntervalMillis(5000L).build()
    }

    /**
     * Asks the Play services settings client whether the current device settings satisfy the
     * request. On a ResolvableApiException it shows the system resolution dialog with request code
     * 123, which onActivityResult receives. Whether GPS actually came on is detected by
     * GpsReceiver rather than by the dialog result.
     */
    private fun checkLocationSettings() {
        runOnUi {
            createLocationRequest()
            val builder =
                LocationSettingsRequest.Builder().addLocationRequest(locationRequest!!)
            val client = LocationServices.getSettingsClient(mContext)
            val task = client.checkLocationSettings(builder.build())
            runOnUi {
                // The listeners are bound to the activity, and Play services removes
                // activity-scoped listeners when that activity stops, so they are attached only
                // while the fragment is added and its activity is alive and not finishing.
                if (isAdded && activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed && mContext is Activity) {
                    task.addOnSuccessListener(mContext as Activity) {
                        Log.e("TAG", "onSuccess: ")
                    }
                    // A failure that is not a ResolvableApiException is dropped, so no dialog
                    // appears and the flow does not advance.
                    task.addOnFailureListener(mContext as Activity) { e: Exception ->
                        if (e is ResolvableApiException) {
                            // Location settings are not satisfied, but this can be fixed
                            try {
                                //Show the dialog from this fragment, so that its result
                                //reaches this fragment's onActivityResult().
                                startIntentSenderForResult(
                                    e.resolution.intentSender,
                                    123, null, 0, 0, 0, null
                                )
                            } catch (sendEx: IntentSender.SendIntentException) {
                                // Ignore the error.
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * startActivity needs an attached fragment, so nothing happens once the fragment is removed or
     * detached.
     */
    private fun openAppSettings() {
        if (isAdded && !isDetached) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", mContext.packageName, null)
            intent.data = uri
            startActivity(intent)
        }
    }

    /**
     * Only the Gps branch of onViewCreated calls this; the receiver must later be unregistered
     * exactly once, by itself or by onDestroy.
     */
    private fun registerGpsReceiver() {
        gpsIntentReceiver =
            GpsReceiver()
        mContext.registerReceiver(
            gpsIntentReceiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        )
    }

    /**
     * Already granted reports at once; otherwise the launcher runs whether or not a rationale is
     * suggested, and microphoneLauncher's callback decides what follows.
     */
    private fun requestMicrophonePermission() {
        if (ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Permission is granted. Continue the action or workflow in your app.
            viewModel.triggerPermissionResultEvent(permissionPosition ?: 0, totalPermissionsCount ?: 0)

        } else if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            microphoneLauncher.launch(Manifest.permission.RECORD_AUDIO)
        } else {
            microphoneLauncher.launch(
                Manifest.permission.RECORD_AUDIO
            )
        }
    }

    /**
     * Same shape as the microphone request: granted reports at once, otherwise phoneLauncher is
     * launched in both remaining branches.
     */
    private fun requestPhoneStatePermission() {
        if (ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Permission is granted. Continue the action or workflow in your app.
            viewModel.triggerPermissionResultEvent(permissionPosition ?: 0, totalPermissionsCount ?: 0)

        } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
            phoneLauncher.launch(Manifest.permission.READ_PHONE_STATE)
        } else {
            phoneLauncher.launch(Manifest.permission.READ_PHONE_STATE)
        }
    }

    private fun requestPostNotification() {
        // The check and the launch run inside a coroutine on the main dispatcher, so the result
        // arrives in notificationLauncher's callback.
        launch(Dispatchers.Main) {
            if (ContextCompat.checkSelfPermission(
                    mContext, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Permission is granted. Continue the action or workflow in your app.
                viewModel.triggerPermissionResultEvent(permissionPosition ?: 0, totalPermissionsCount ?: 0)

            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

    }

    /**
     * Fine location granted reports at once. Coarse-only access still launches a request for both
     * permissions, so the user can upgrade to precise location, and no access at all launches the
     * same pair.
     */
    private fun requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Permission is granted. Continue the action or workflow in your app.
            viewModel.triggerPermissionResultEvent(permissionPosition ?: 0, totalPermissionsCount ?: 0)

        } else if (ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            locationLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )

        } else if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            locationLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
        } else {
            locationLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
        }
    }

    /**
     * GPS already on reports at once; otherwise the settings check may show the resolution dialog,
     * and GpsReceiver reports once the provider turns on.
     */
    private fun onGpsAllowed() {
        if (mContext.isGpsEnabled) {
            viewModel.triggerPermissionResultEvent(permissionPosition ?: 0, totalPermissionsCount ?: 0)
        } else {
            checkLocationSettings()
        }
    }

    /**
     * Unlike the other single-permission launchers, a denial here still advances the flow when
     * MyApp.appReady is false, so refusing notifications does not hold up the remaining pages.
     */
    private val notificationLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                // Permission is granted. Continue the action or workflow in your app.
                viewModel.triggerPermissionResultEvent(permissionPosition ?: 0, totalPermissionsCount ?: 0)
            } else {
                try {
                    if (!MyApp.appReady) {
                        viewModel.triggerPermissionResultEvent(permissionPosition ?: 0, totalPermissionsCount ?: 0)
                    }
                } catch (_: Exception) {

                }
            }
        }

    /**
     * On denial while MyApp.appReady is false, a yes/no dialog offers the app settings page.
     * Either answer dismisses the dialog without reporting, so the flow stays on this page until a
     * later grant.
     */
    private val phoneLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                // Permission is granted. Continue the action or workflow in your app.
                viewModel.triggerPermissionResultEvent(permissionPosition ?: 0, totalPermissionsCount ?: 0)

            } else {
                try {
                    if (!MyApp.appReady) {
                        AppUtils.showYesNoDialog(mContext,
                            getString(R.string.phone_call_permission_heading_dialog),
                            getString(R.string.phone_call_permission_message_dialog), yesListener = {
                                it.dismiss()
                                openAppSettings()
                            }) {
                            it.dismiss()
                        }

                    }
                } catch (_: Exception) {
                }
            }
        }

    /**
     * Mirrors phoneLauncher with microphone strings: a grant reports, and a denial before the app
     * is ready offers the settings page and leaves the flow on this page.
     */
    private val microphoneLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                // Permission is granted. Continue the action or workflow in your app.
                viewModel.triggerPermissionResultEvent(permissionPosition ?: 0, totalPermissionsCount ?: 0)
            } else {
                try {
                    if (!MyApp.appReady) {
                        AppUtils.showYesNoDialog(mContext,
                            getString(R.string.microphone_permission_heading_dialog),
                            getString(R.string.microphone_permission_message_dialog), yesListener = {
                                it.dismiss()
                                openAppSettings()
                            }) {
                            it.dismiss()
                        }

                    }
                } catch (_: Exception) {

                }
            }
        }
    /**
     * The callback map holds one Boolean per requested permission, and getOrDefault treats a
     * missing key as denied. The branches are checked in order, so a fine grant wins over a coarse
     * one.
     */
    private val locationLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permission: Map<String, Boolean> ->
            when {
                permission.getOrDefault(
                    Manifest.permission.ACCESS_FINE_LOCATION, false
                ) -> {
                    viewModel.triggerPermissionResultEvent(permissionPosition ?: 0, totalPermissionsCount ?: 0)
                }

                // Coarse-only access shows its dialog regardless of MyApp.appReady. Each "yes"
                // increments locationCount: the first tap takes it from 0 to 1 and requests the
                // permissions again, the second takes it to 2 and opens app settings, and every
                // later tap also opens settings because the count stays at 2 or above.
                permission.getOrDefault(
                    Manifest.permission.ACCESS_COARSE_LOCATION, false
                ) -> {
                    // Location permission granted, proceed with coarse location logic
                    AppUtils.showYesNoDialog(mContext,
                        getString(R.string.location_permission_heading_dialog),
                        getString(R.string.location_permission_message_dialog), yesListener = {
                            AppLogger.debug("locationCOunt", locationCount.toString())
                            locationCount++
                            if (locationCount >= 2) {
                                openAppSettings()
                            } else {
                                requestLocationPermission()
                            }
                            it.dismiss()
                        }) {
                        it.dismiss()
                    }

                }

                else -> {
                    // Neither permission was granted; before the app is ready, "yes" opens app
                    // settings, and neither answer reports, so the page stays in place.
                    try {
                        // If logic reaches here, it means user has denied or asked to don't ask again
                        if (!MyApp.appReady) {
                            AppUtils.showYesNoDialog(mContext,
                                getString(R.string.location_permission_heading_dialog),
                                getString(R.string.location_permission_message_dialog), yesListener = {
                                    it.dismiss()
                                    openAppSettings()
                                }) {
                                it.dismiss()
                            }

                        }
                    } catch (_: Exception) {

                    }
                }

            }
        }

    /**
     * Code 123 matches the resolution dialog started in checkLocationSettings. Only a cancel
     * produces feedback, a short toast; success is left to GpsReceiver, which sees the provider
     * change and reports.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            123 -> when (resultCode) {
                Activity.RESULT_CANCELED -> Toast.makeText(
                    mContext, "GPS Is Required", Toast.LENGTH_SHORT
                ).show()

                else -> {}
            }
        }
    }

    /**
     * Ids that match none of these branches, including a null view, are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.microphone_permission_allow_btn -> {
                requestMicrophonePermission()
            }

            R.id.location_permission_allow_btn -> {
                requestLocationPermission()
            }

            R.id.readphone_permission_allow_btn -> {
                requestPhoneStatePermission()
            }

            R.id.gps_permission_allow_btn -> {
                onGpsAllowed()
            }

            R.id.push_notification_permission_allow_btn -> {
                requestPostNotification()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so absent arguments yield position 0, total
        // 0, and whichever PermissionType has type 0, or null when none does.
        arguments?.let {
            permissionPosition = it.getInt("permissionPosition")
            totalPermissionsCount = it.getInt("totalPermissionsCount")

            // Maps the stored int back to one of the five PermissionType values; any other number
            // leaves permissionType null.
            permissionType = when (it.getInt("permissionTypeInt")) {
                PermissionType.Audio.type -> {
                    PermissionType.Audio
                }
                PermissionType.Location.type -> {
                    PermissionType.Location
                }
                PermissionType.Phone.type -> {
                    PermissionType.Phone
                }
                PermissionType.Gps.type -> {
                    PermissionType.Gps
                }
                PermissionType.PushNotification.type -> {
                    PermissionType.PushNotification
                }
                else -> {
                    null
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflateLayout(
            inflater, container, savedInstanceState, R.layout.fragment_common_permission_handle
        )
    }

    /**
     * The receiver is registered only for the Gps page in onViewCreated, so only that page
     * unregisters it here, unless it already unregistered itself when GPS came on.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (permissionType == PermissionType.Gps) {
            // Runs on the UI thread, as the receiver's own self-removal does. Setting the field to
            // null after unregistering prevents a second unregisterReceiver call, which would
            // throw IllegalArgumentException.
            runOnUi {
                gpsIntentReceiver?.let { mContext.unregisterReceiver(it) }
                gpsIntentReceiver = null
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is rebuilt on every call, but listener wiring, layout choice and receiver
        // registration below run only when isViewReady() is false, and markViewReady() is called
        // before them.
        _binding = PermissionsBinding.bind(view)
        if (!isViewReady()) {

            markViewReady()
            // The same fragment listens to all five buttons, so onClick must tell them apart by
            // view id.
            binding.gpsPermissionFragment.gpsPermissionAllowBtn.setOnClickListener(this)
            binding.microphonePermissionLayout.allowButton.setOnClickListener(this)
            binding.readphonePermissionFragment.allowButton.setOnClickListener(this)
            binding.locationPermissionFragment.allowButton.setOnClickListener(this)
            binding.pushNotificationPermissionFragment.allowButton.setOnClickListener(this)

            // Each branch makes exactly one of the five included layouts visible and hides the
            // other four, so only this page's button can be tapped.
            when (permissionType) {

                PermissionType.Location -> {
                    binding.locationPermissionFragment.root.makeVisible()
                    binding.microphonePermissionLayout.root.hide()
                    binding.readphonePermissionFragment.root.hide()
                    binding.gpsPermissionFragment.root.hide()
                    binding.pushNotificationPermissionFragment.root.hide()
                }

                PermissionType.Audio -> {
                    binding.microphonePermissionLayout.root.makeVisible()
                    binding.locationPermissionFragment.root.hide()
                    binding.readphonePermissionFragment.root.hide()
                    binding.gpsPermissionFragment.root.hide()
                    binding.pushNotificationPermissionFragment.root.hide()
                }

                PermissionType.Phone -> {
                    binding.readphonePermissionFragment.root.makeVisible()
                    binding.locationPermissionFragment.root.hide()
                    binding.microphonePermissionLayout.root.hide()
                    binding.gpsPermissionFragment.root.hide()
                    binding.pushNotificationPermissionFragment.root.hide()
                }

                PermissionType.Gps -> {
                    // Registers only for the Gps page, matching the permissionType check in
                    // onDestroy that unregisters it.
                    registerGpsReceiver()
                    binding.gpsPermissionFragment.root.makeVisible()
                    binding.readphonePermissionFragment.root.hide()
                    binding.locationPermissionFragment.root.hide()
                    binding.microphonePermissionLayout.root.hide()
                    binding.pushNotificationPermissionFragment.root.hide()
                }

                PermissionType.PushNotification -> {
                    binding.pushNotificationPermissionFragment.root.makeVisible()
                    binding.readphonePermissionFragment.root.hide()
                    binding.locationPermissionFragment.root.hide()
                    binding.microphonePermissionLayout.root.hide()
                    binding.gpsPermissionFragment.root.hide()
                }

                // An unrecognised type has no page to show, so the flow is told to move on at
                // once.
                null -> {
                    // trigger call
                    viewModel.triggerPermissionResultEvent(permissionPosition ?: 0, totalPermissionsCount ?: 0)
                }
            }
        }

    }

    /**
     * An inner class, so it reads this fragment's position, count, context and view model
     * directly.
     */
    inner class GpsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // Other actions are ignored; the try block swallows any exception raised while
                // reading provider state or reporting.
                if (LocationManager.PROVIDERS_CHANGED_ACTION == intent.action) {
                    val locationManager =
                        mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    val isGpsProviderEnabled =
                        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    // Only a switch to enabled matters; GPS being turned off produces no report
                    // and keeps the receiver registered.
                    if (isGpsProviderEnabled) {
                        viewModel.triggerPermissionResultEvent(permissionPosition ?: 0, totalPermissionsCount ?: 0)
                        // Unregisters after the first report so later provider changes cannot
                        // report twice, and clears the field so onDestroy skips its own
                        // unregister.
                        runOnUi { mContext.unregisterReceiver(this); gpsIntentReceiver = null }
                    }
                }
            } catch (_: Exception) {
            }
        }
    }
}
