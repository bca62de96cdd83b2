/*
 * Runs the app's startup screen: once the splash animation finishes, it can fetch the install
 * referrer (at most once per successful fetch), then enqueue a config worker and wait for its
 * result. The worker's output either shows a force-update dialog backed by Play in-app updates or
 * moves on to navigation. Navigation picks the login activity, the main activity or the permission
 * screen from deep-link movie info, saved login flags and location readiness. A deep link is
 * parsed into the activity-scoped view model in onViewCreated, before any of this runs, and the
 * update manager created there is later read by onResume and checkForUpdate.
 */
package com.fenlatro.torribex.ui.splash

import android.Manifest
import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.MovieInfo
import com.fenlatro.torribex.ui.common.ScopedFragment
import com.fenlatro.torribex.ui.login.NewLoginActivity
import com.fenlatro.torribex.ui.main.MainActivity
import com.fenlatro.torribex.worker.MiscConfigWorker
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import app.databinding.SplashBinding
import app.util.PrefsStore
import app.util.hide
import app.util.isGpsEnabled
import app.util.isNetworkConnected
import app.util.makeVisible
import app.util.runWhenReady
import kotlinx.coroutines.launch

class SplashFragment : ScopedFragment() {

    /**
     * Scoped to the activity, so the deep-link movie and the interstitial data set here stay
     * readable by other fragments of the same activity.
     */
    private val viewModel by activityViewModels<SplashActivityViewModel>()

    /**
     * Nullable, and every use goes through a safe call, so a callback that arrives without a view
     * does nothing instead of crashing.
     */
    private var binding: SplashBinding? = null
    private lateinit var appUpdateManager: AppUpdateManager
    private lateinit var appUpdateLauncher: ActivityResultLauncher<IntentSenderRequest>
    private lateinit var referrerClient: InstallReferrerClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Result launchers must be registered while the fragment is being created, before it
        // starts; both update flows reuse this one launcher.
        appUpdateLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            onUpdateResult(result)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.splash_fragment_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Resumes an immediate update that is already in progress, for example after the user left
        // the app during the update screen.
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            appUpdateLauncher,
                            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE)
                                .build()
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        // A failed launch is only printed, so the splash stays where it is.
                        e.printStackTrace()
                    }
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = SplashBinding.bind(view)

        // Runs first so that getMovieInfo already reflects the link when navigation is decided.
        handleDeepLink()

        // Set here because onResume, which reads it, runs after onViewCreated.
        appUpdateManager = AppUpdateManagerFactory.create(hostContext)
        addAnimationListener()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding?.apply {
            forceUpdate.updateButton.setOnClickListener { checkForUpdate() }
            // Ignoring skips the update and continues startup; the button is shown only when the
            // worker marks the update skippable.
            forceUpdate.ignoreButton.setOnClickListener { addNavigation() }
        }
    }

    private fun addNavigation() {
        lifecycleScope.launch {
            // The block runs each time the lifecycle reaches RESUMED, so navigation waits until
            // the fragment is in the foreground, for example after returning from the update
            // screen.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Login opens only when no deep-link movie exists and the user is neither logged
                // in nor skipped; a deep link alone therefore bypasses login.
                if (viewModel.getMovieInfo() == null && PrefsStore.getBooleanDefaultFalse(
                        hostContext,
                        "@Application:is_logged_in"
                    ).not() && PrefsStore
                        .getBooleanDefaultFalse(
                            hostContext,
                            "@Application:is_skipped"
                        ).not()
                ) {
                    startLoginActivity()
                } else
                    decideNextScreen()
            }
        }
    }

    private fun addAnimationListener() {
        binding?.splashAnimationView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                try {
                    // Offline startup skips the referrer and the config worker and goes straight
                    // to navigation.
                    if (hostContext.isNetworkConnected) {
                        // The flag is written only on a successful referrer read, so every other
                        // outcome retries on the next launch.
                        if (PrefsStore.getBooleanDefaultFalse(
                                hostContext,
                                "referrerDetailsFetched"
                            )
                                .not()
                        )
                            try {
                                requestReferrer()
                                // Returns because the referrer callback enqueues the worker
                                // itself; if building or connecting throws, control falls through
                                // and the worker is enqueued directly.
                                return
                            } catch (_: Exception) {
                            }

                        enqueueMiscConfigWorker()
                    } else {
                        addNavigation()
                    }
                } catch (exception: Exception) {
                    // Any other failure closes the activity rather than leaving the user on a
                    // stalled splash.
                    activity?.finish()
                }
            }
        })
    }

    /**
     * Starts only immediate updates; when none is available or immediate updates are not allowed,
     * startup continues to navigation.
     */
    private fun checkForUpdate() {
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    // Shown before the flow starts, so the dialog is already visible if the user
                    // backs out of the update.
                    binding?.forceUpdate?.dialogLayout?.makeVisible()
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                            // Pass the AppUpdateInfo object you obtained earlier
                            appUpdateInfo,
                            // Pass the ActivityResultLauncher that you created earlier
                            appUpdateLauncher,
                            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                } else {
                    addNavigation()
                }
            }
            .addOnFailureListener {
                // Failures are ignored
            }
    }

    /**
     * Enqueues a one-off run, then observes it only when a parent fragment with a live view
     * exists; otherwise the work still runs, but nothing here reacts to its result.
     */
    private fun enqueueMiscConfigWorker() {
        val miscConfigWorkRequest: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(MiscConfigWorker::class.java).build()
        WorkManager.getInstance(hostContext).enqueue(miscConfigWorkRequest)

        if (view == null || parentFragment == null
            || parentFragment?.viewLifecycleOwnerLiveData?.value == null
        )
            return

        // Tied to the parent's view lifecycle, so updates stop once that view is destroyed.
        WorkManager.getInstance(hostContext)
            .getWorkInfoByIdLiveData(miscConfigWorkRequest.id)
            .observe(parentFragment?.viewLifecycleOwnerLiveData?.value!!
            ) { workInfo -> onMiscConfigResult(workInfo) }
    }

    private fun onMiscConfigResult(workInfo: WorkInfo?) {
        // The LiveData emits on every state change, such as enqueued and running; only terminal
        // states, succeeded, failed or cancelled, are handled.
        if (workInfo == null || workInfo.state.isFinished.not()) return

        viewModel.setInterstitialScreenData(
            workInfo.outputData.getString(
                "splashScreenData"
            ).orEmpty()
        )

        // Missing keys fall back to defaults, so output without these entries hides the dialog and
        // navigates.
        val forceUpdate = workInfo.outputData.getBoolean(
            "force_update", false
        )
        val isSkippable =
            workInfo.outputData.getBoolean("isSkippable", false)

        // For example, force_update true with isSkippable false hides the ignore button and
        // launches the update, leaving the user no way to skip it.
        if (forceUpdate) {
            if (isSkippable) binding?.forceUpdate?.ignoreButton?.makeVisible()
            else binding?.forceUpdate?.ignoreButton?.hide()
            checkForUpdate()
        } else {
            binding?.forceUpdate?.dialogLayout?.hide()
            addNavigation()
        }
    }

    private fun handleDeepLink() {
        val intent = requireActivity().intent
        if (intent?.action == Intent.ACTION_VIEW) {
            val uri = intent.data
            uri?.let {
                parseDeepLink(it)
            }
        }
    }

    /**
     * Requires both fine and coarse location grants plus GPS turned on; any one missing sends the
     * user to the permission screen.
     */
    private fun isLocationReady(): Boolean {
        return hasLocationPermission() && hostContext.isGpsEnabled
    }

    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            hostContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
            hostContext,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Opens the main screen with the ad flag, the interstitial data and, when present, the
     * deep-link movie as extras.
     */
    private fun startMainActivity(
        splashDataString: String,
        movie: MovieInfo?,
    ) {
        val intent = Intent(hostContext, MainActivity::class.java).apply {
            putExtra("show_full_screen_ad", true)
            putExtra("splashScreenData", splashDataString)
            movie?.let {
                putExtra("movie", it)
            }
        }
        startActivity(intent)
        // Closes this activity and those below it in the task, so Back does not return to the
        // splash.
        activity?.finishAffinity()
    }

    /**
     * Casts hostContext to AppCompatActivity, so it throws ClassCastException if that context is
     * anything else.
     */
    private fun startLoginActivity() {
        val intent = Intent(hostContext, NewLoginActivity::class.java).apply {
            putExtra("show_full_screen_ad", true)
        }
        startActivity(intent)
        (hostContext as AppCompatActivity).finishAffinity()
    }

    private fun navigateToPermissionScreen(splashDataString: String, movie: MovieInfo?) {
        // Carries the same data as the main-activity extras, plus a flag marking the splash as the
        // source.
        val permissionScreenArgs = Bundle().apply {
            putBoolean("isFromSplashScreen", true)
            putBoolean("show_full_screen_ad", true)
            putString("splashScreenData", splashDataString)
            movie?.let {
                putParcelable("movie", it)
            }
        }

        runWhenReady {
            findNavController().navigate(R.id.action_splash_to_permission, permissionScreenArgs)
        }
    }

    /**
     * A successful update returns at once; a cancelled or failed update shows the dialog again so
     * the user can retry or, when allowed, ignore it.
     */
    private fun onUpdateResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            return
        }
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                addNavigation()
            }
            Activity.RESULT_CANCELED -> {
                binding?.forceUpdate?.dialogLayout?.makeVisible()
            }
            // This is Play Core's own result code, separate from the Activity result constants
            // above.
            com.google.android.play.core.install.model.ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                // Returns silently when the view is already gone.
                val dialogLayout = binding?.forceUpdate?.dialogLayout ?: return
                dialogLayout.makeVisible()
            }
        }
    }

    /**
     * For example, with permissions granted but GPS off, isLocationReady is false and the
     * permission screen opens instead of the main activity.
     */
    private fun decideNextScreen() {
        // Holds the splashScreenData string that onMiscConfigResult stored from the worker output.
        val splashDataString = viewModel.getInterstitialScreenData().interstitialScreenData
        val movie = viewModel.getMovieInfo()

        if (isLocationReady()) {
            startMainActivity(splashDataString, movie)
        } else {
            navigateToPermissionScreen(splashDataString, movie)
        }
    }

    /**
     * Every missing query parameter becomes an empty string, so any view intent with a URI
     * produces a non-null MovieInfo, even one with no query at all.
     */
    private fun parseDeepLink(uri: Uri) {
        val movieId = uri.getQueryParameter("movieId")
        val userEmail = uri.getQueryParameter("userEmail")
        val phoneNumber = uri.getQueryParameter("phoneNumber")
        val theaterName = uri.getQueryParameter("theaterName")
        val transactionId = uri.getQueryParameter("transactionId")
        val showDateTime = uri.getQueryParameter("showDateTime")

        viewModel.setMovieInfo(MovieInfo(
            movieId.orEmpty(),
            userEmail.orEmpty(),
            phoneNumber.orEmpty(),
            theaterName.orEmpty(),
            transactionId.orEmpty(),
            showDateTime.orEmpty(),
        ))
    }

    /**
     * Connects asynchronously, and every response code ends by enqueuing the config worker, so
     * startup continues whether or not the referrer is read.
     */
    private fun requestReferrer() {
        referrerClient = InstallReferrerClient.newBuilder(hostContext).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        try {
                            // Reading the referrer can throw; the catch still enqueues the worker
                            // but leaves the fetched flag unset, so the read is retried on a later
                            // launch.
                            val response = referrerClient.installReferrer
                            val referrerDetails = response?.installReferrer
                            PrefsStore.putString(
                                hostContext,
                                "referrerDetails",
                                referrerDetails.orEmpty()
                            )
                            PrefsStore.putBoolean(
                                hostContext,
                                "referrerDetailsFetched",
                                true
                            )
                            enqueueMiscConfigWorker()
                        } catch (_: Exception) {
                            enqueueMiscConfigWorker()
                        }
                    }

                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        enqueueMiscConfigWorker()
                    }

                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        enqueueMiscConfigWorker()
                    }

                    else -> {
                        enqueueMiscConfigWorker()
                    }
                }
                // The connection is closed after each setup result, once the worker has been
                // enqueued.
                referrerClient.endConnection()
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }
}
