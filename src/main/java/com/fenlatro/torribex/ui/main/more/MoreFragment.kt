/*
 * Builds an account menu screen as a vertical list of RecyclerView adapters joined by a
 * ConcatAdapter. When signed in, an account section comes first, and help and language sections
 * follow in every case. Each menu tap is routed through onMoreItemClicked to an activity, a
 * dialog, or a share or email intent. populateMenu runs once the binding is attached in
 * onViewCreated and is guarded by the inherited loaded flag, so onClick and onResume clear that
 * flag to force a rebuild after a sign-in attempt or when the refresh_more_tab preference is set.
 * Sign-out is confirmed in a yes/no dialog, then enqueues a SignoutWorker, runs the view model's
 * signOut on the IO dispatcher and returns to the login screen.
 */
package com.fenlatro.torribex.ui.main.more

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import coil.load
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.source.local.entity.UserEntity
import com.fenlatro.torribex.ui.activity.AppSettingsActivity
import com.fenlatro.torribex.ui.activity.TutorialPlayerActivity
import com.fenlatro.torribex.ui.applanguage.AppLanguageActivity
import com.fenlatro.torribex.ui.faq.AppFaqActivity
import com.fenlatro.torribex.ui.log_activities.UserLogsActivity
import com.fenlatro.torribex.ui.login.NewLoginActivity
import com.fenlatro.torribex.ui.main.MainActivitySharedViewModel
import com.fenlatro.torribex.ui.main.more.profile.AppProfileActivity
import com.fenlatro.torribex.ui.main.more.userpermission.AppPermissionActivity
import com.fenlatro.torribex.ui.subscription.ManageSubscriptionActivity
import com.fenlatro.torribex.ui.userhistory.AppHistoryActivity
import com.fenlatro.torribex.ui.userhistory.orderhistory.OrderHistoryActivity
import com.fenlatro.torribex.utils.ferry.FerryService
import com.fenlatro.torribex.utils.sync.SyncService
import com.fenlatro.torribex.worker.SignoutWorker
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import app.databinding.AccountMenuBinding
import app.interstitial.ui.LocationPickContract
import com.fenlatro.torribex.ui.common.ScopedFragment
import menu.MoreEnums
import app.dialog.AppDialog
import items.DividerItem
import items.HeaderItem
import items.MoreMenuItem
import app.util.AppUtils
import app.util.PreferenceStore
import app.util.getAppContext
import app.util.hide
import app.util.isGpsEnabled
import app.util.isLoggedIn
import app.util.isNetworkConnected
import app.util.isServiceRunning
import app.util.makeVisible
import app.util.reverseGeocode
import app.util.setOnClickBlock
import app.util.showIfAttached
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MoreFragment : ScopedFragment(), View.OnClickListener {

    private var _binding: AccountMenuBinding? = null

    /**
     * Non-null view of _binding that throws if read before onViewCreated sets it or after
     * onDestroyView clears it, so any code using it must run while the fragment's view exists.
     */
    private val binding: AccountMenuBinding
        get() = _binding!!
    /**
     * Rebuilt by setupLocationRequest right before each settings check, so it stays null until
     * checkLocationSettings first runs.
     */
    private var locationRequest: LocationRequest? = null
    /**
     * Set when the login screen is opened from the username tap, and read in onResume so the menu
     * is rebuilt when the user comes back.
     */
    private var loginPending = false
    /**
     * Scoped to the host activity, so the bottom-bar state set in onStart is shared with the
     * activity and its other fragments.
     */
    private val sharedViewModel: MainActivitySharedViewModel by activityViewModels()
    /**
     * Filled from the observed user record in onLocationReceived, and only when that record has a
     * non-empty email.
     */
    var userEmail: String = ""
    /**
     * Fragment-scoped view model that supplies the observed user, fetchUser for the contact email
     * and signOut.
     */
    private val moreViewModel: MoreFragmentViewModel by viewModels()

    /**
     * Launchers are registered as property initializers because the Activity Result API requires
     * registration before the fragment reaches the created state; registering later throws.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        this.onLoginResult(result)
    }

    private val locationSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        this.onLocationSettingsResult(result)
    }
    /**
     * Launched with 1 from the SETLOCATION item; the contract hands back a nullable Location,
     * which onLocationReceived geocodes and stores.
     */
    private val locationPermissionLauncher = registerForActivityResult(LocationPickContract()) { location ->
        this.onLocationReceived(location)
    }

    private fun onLoginResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
        }
    }

    private fun onLocationSettingsResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
        }
    }

    // Stores the city of the picked location and rebuilds the menu with it
    private fun onLocationReceived(location: Location?) {
        // A null location leaves the stored location and the current menu unchanged.
        if (location != null) {
            launch {
                // Reverse geocoding runs on the IO dispatcher so the lookup does not block the
                // main thread, and only the first element of the returned pair is stored.
                val resultLocation = withContext(Dispatchers.IO) {
                    reverseGeocode(location.latitude, location.longitude)
                }
                PreferenceStore.putString(mContext, "@Application:user_location", resultLocation.first)
                // Switches to the main thread because everything below touches views and registers
                // a LiveData observer, and observe must be called on the main thread.
                withContext(Dispatchers.Main) {
                    if (isLoggedIn) {
                        // Bound to viewLifecycleOwner, so the observer is removed when the view is
                        // destroyed.
                        moreViewModel.user.observe(viewLifecycleOwner) { entity ->
                            bindUser(entity)
                            if (entity != null && entity.email.isNotEmpty()) {
                                userEmail = entity.email
                            }
                        }
                        showSignedInState()
                        // A fresh ConcatAdapter replaces the whole list, so the account section is
                        // rebuilt with the location saved just above.
                        val aggregatedAdapter = ConcatAdapter()
                        aggregatedAdapter.addAdapter(
                            HeaderItem(mContext, getString(R.string.my_account))
                        )
                        // Read back from the preference written a few lines earlier, so it holds
                        // the newly geocoded value.
                        val companyInfo = PreferenceStore.getStringValue(mContext, "@Application:user_location")
                        aggregatedAdapter.addAdapter(
                            MoreMenuItem(
                                mContext,
                                getMyAccountItems(mContext),
                                this@MoreFragment::onMoreItemClicked,
                                companyInfo!!
                            )
                        )
                        aggregatedAdapter.addAdapter(
                            DividerItem()
                        )
                        addHelpAndLanguageSections(aggregatedAdapter)
                        binding.mainRecyclerView.adapter = aggregatedAdapter
                    } else {
                        // Signed-out branch: only the help and language sections are shown, and
                        // the username text also gets a click block that opens NewLoginActivity
                        // without the extras that onClick adds.
                        showSignedOutState()
                        binding.userImageLayout.influencerBadge.usernameText.setOnClickBlock {
                            val intent = Intent(mContext, NewLoginActivity::class.java)
                            startActivity(intent)
                        }
                        val aggregatedAdapter = ConcatAdapter()
                        addHelpAndLanguageSections(aggregatedAdapter)
                        binding.mainRecyclerView.adapter = aggregatedAdapter
                    }
                }
            }
        }
    }

    /**
     * Appends the help section and then the language section, each made of a header, an item list
     * and a divider. Both menu builds call it after any account section, which keeps the account
     * section at the top of the list.
     */
    private fun addHelpAndLanguageSections(aggregatedAdapter: ConcatAdapter) {
        aggregatedAdapter.addAdapter(
            HeaderItem(mContext, getString(R.string.help))
        )
        aggregatedAdapter.addAdapter(
            MoreMenuItem(
                mContext,
                getHelpItems(mContext),
                this::onMoreItemClicked
            )
        )
        aggregatedAdapter.addAdapter(
            DividerItem()
        )
        aggregatedAdapter.addAdapter(
            HeaderItem(mContext, getString(R.string.language_settings))
        )
        aggregatedAdapter.addAdapter(
            MoreMenuItem(
                mContext,
                getAppItems(mContext),
                this::onMoreItemClicked
            )
        )
        aggregatedAdapter.addAdapter(
            DividerItem()
        )
    }

    /**
     * Asks the location settings client whether the device settings satisfy a high-accuracy
     * request. Success only logs a message, while a resolvable failure shows the system dialog for
     * changing the settings. It is reached only from the APPLANGUAGE item when GPS is off.
     */
    private fun checkLocationSettings() {

        setupLocationRequest()

        val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest!!)
        val client: SettingsClient = LocationServices.getSettingsClient(mContext)
        val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())
        // Both listeners are tied to the Activity, so Play services removes them when that
        // activity stops; the cast throws if mContext is not an Activity.
        task.addOnSuccessListener(
            (mContext as Activity?)!!
        ) {
            Log.d("TAG", "onSuccess: ")
        }

        task.addOnFailureListener(
            (mContext as Activity?)!!
        ) { e ->
            handleLocationSettingsFailure(e)
        }
    }

    private fun handleLocationSettingsFailure(e: Exception) {
        // Only a ResolvableApiException can be turned into a dialog for the user, so any other
        // exception passes through with no action.
        if (e is ResolvableApiException) {
            // Show dialog box to turn on GPS
            try {
                val resolvable = e
                // The outcome of this resolution is delivered to the host activity's
                // onActivityResult under the given request code, not to a launcher registered in
                // this fragment.
                resolvable.startResolutionForResult(
                    mContext as Activity,
                    123
                )
            } catch (sendEx: IntentSender.SendIntentException) {
            }
        }
    }

    /**
     * A null entity clears the name text and passes null data to the image loader; ic_person is
     * used both as the placeholder while loading and as the image when loading fails.
     */
    private fun bindUser(entity: UserEntity?) {
        binding.userImageLayout.influencerBadge.usernameText.text= entity?.name
        binding.userImageLayout.influencerBadge.profilePicture.load(entity?.profilePicture) {
            placeholder(R.drawable.ic_person)
            error(R.drawable.ic_person)
        }
    }

    /**
     * Dispatches a tapped menu entry. Some entries first require a network connection or require
     * that SyncService is not running, and they show an explanatory dialog when that check fails.
     */
    private fun onMoreItemClicked(item:MoreEnums){
        when (item) {
            MoreEnums.EDITPROFILE -> openEditProfile()
            MoreEnums.USAGEHISTORY -> openUsageHistory()
            MoreEnums.SETLOCATION -> {
                // Picking a location is refused with a dialog while SyncService runs, and it also
                // needs a network connection.
                if (!isServiceRunning(SyncService::class.java)) {
                    if (mContext.isNetworkConnected) {
                        locationPermissionLauncher.launch(1)
                        // Replaces the transition of the picker activity launched just above with
                        // a slide-in from the right and a scale-down.
                        activity?.overridePendingTransition(
                            R.anim.activity_enter_from_right,
                            R.anim.activity_scale_down
                        )
                    } else {
                        showIfAttached(mContext,
                            mContext.getString(R.string.internet_is_required_heading_dialog),
                            mContext.getString(R.string.internet_is_required_message_dialog)
                        )
                    }
                } else {
                    showIfAttached(mContext,
                        mContext.getString(R.string.content_in_playing_heading_dialog),
                        ""
                    )
                }
            }

            MoreEnums.LOGACTIVITY -> if (mContext.isNetworkConnected) {
                openUserLogs()
            } else {
                showIfAttached(mContext,
                    mContext.getString(R.string.internet_is_required_heading_dialog),
                    mContext.getString(R.string.internet_is_required_message_dialog)
                )
            }

            // Opening language settings requires SyncService to be stopped and GPS to be on. With
            // GPS off, only the location settings check runs, so the user must tap the item again
            // after turning GPS on.
            MoreEnums.APPLANGUAGE -> if (!(isServiceRunning(SyncService::class.java))) {
                if (getAppContext().isGpsEnabled) {
                    openAppLanguage()
                } else {
                    checkLocationSettings()
                }
            } else {
                showIfAttached(mContext,
                    mContext.getString(R.string.content_in_playing_heading_dialog),
                    ""
                )
            }

            MoreEnums.PERMISSION -> mContext.launchActivity(AppPermissionActivity::class.java)
            MoreEnums.APPSETTINGS -> mContext.launchActivity(AppSettingsActivity::class.java)
            MoreEnums.APPTUTORIALS -> openTutorials()
            MoreEnums.FAQS -> mContext.launchActivity(AppFaqActivity::class.java)
            MoreEnums.CONTACTUS ->{
                // Runs in a coroutine because fetchUser is called here and may suspend. The result
                // becomes the contact lines of a mailto message, and a null user counts as having
                // no email and no mobile number.
                launch {
                    val user = moreViewModel.fetchUser()
                    val email = user?.email ?: ""
                    val mobileNumber = user?.mobile ?: ""

                    // Example: email E and mobile M give "User : E, M", and either value alone
                    // gives just that value. With neither, the result is an empty string, so the
                    // body carries no user line.
                    val body = if (email.isNotEmpty() || mobileNumber.isNotEmpty()) {
                        if (email.isNotEmpty() && mobileNumber.isNotEmpty()) {
                            "User : $email, $mobileNumber\n"
                        } else if (email.isNotEmpty()) {
                            "User : $email\n"
                        } else {
                            "User : $mobileNumber\n"
                        }
                    } else ""

                    val subject = "Help Needed"
                    val to = "contact@support.example"
                    val manufacturer = Build.MANUFACTURER
                    val model = Build.MODEL.uppercase(Locale.ROOT)

                    // Subject, recipient and body are added as query parameters of the mailto URI.
                    // The body starts with blank lines for the user's message, followed by the
                    // user line, the app version and device details. The model name is upper-cased
                    // in Locale.ROOT so the text does not depend on the device locale.
                    val uri = Uri.parse("mailto:contact@support.example").buildUpon()
                        .appendQueryParameter("subject", subject)
                        .appendQueryParameter("to", to)
                        .appendQueryParameter(
                            "body",
                            "\n\n\n\n\n ${body}App Version : 1.0.41\nDevice Model : $manufacturer $model\nDevice OS : Android ${Build.VERSION.SDK_INT} "
                        )
                        .build()
                    // ACTION_SENDTO with a mailto URI matches only apps that handle mail, and the
                    // chooser lets the user pick one of them.
                    val sendIntent = Intent(Intent.ACTION_SENDTO, uri)
                    startActivity(Intent.createChooser(sendIntent, "Send email..."))
                }
            }

            MoreEnums.INVITEAFRIEND -> {
                // A missing preference becomes an empty link, so the shared text is then the
                // invite message followed only by a newline.
                val showReferAFriend = PreferenceStore.getStringValue(mContext,
                "@Application:show_refer_a_friend")
                val referUrl = showReferAFriend ?: ""
                val sendIntent =  Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_message) +"\n" + referUrl);
                    type = "text/plain"
                }
                startActivity(Intent.createChooser(sendIntent, "share via"));
            }
            MoreEnums.MANAGESUBSCRIPTION -> mContext.launchActivity(ManageSubscriptionActivity::class.java)
            // Order history, like user logs, opens only when online; otherwise the same
            // internet-required dialog is shown.
            MoreEnums.ORDERHISTORY -> if (mContext.isNetworkConnected) {
                openOrderHistory()
            } else {
                showIfAttached(mContext,
                    mContext.getString(R.string.internet_is_required_heading_dialog),
                    mContext.getString(R.string.internet_is_required_message_dialog)
                )
            }
        }
    }


    private fun openEditProfile() {
        mContext.launchActivity(AppProfileActivity::class.java)
    }

    private fun openUsageHistory() {
        mContext.launchActivity(AppHistoryActivity::class.java)
    }

    private fun openAppLanguage() {
        mContext.launchActivity(AppLanguageActivity::class.java)
    }

    private fun openOrderHistory() {
        mContext.launchActivity(OrderHistoryActivity::class.java)
    }

    private fun openUserLogs() {
        mContext.launchActivity(UserLogsActivity::class.java)
    }

    /**
     * Tutorials open only with a network connection. Unlike the other network-gated items, nothing
     * is shown when the device is offline.
     */
    private fun openTutorials() {
        if (mContext.isNetworkConnected) {
            val intent = Intent(mContext, TutorialPlayerActivity::class.java)
            val options = ActivityOptionsCompat.makeCustomAnimation(
                mContext,
                R.anim.slide_in_up,
                R.anim.slide_out_up
            )
            startActivity(intent, options.toBundle())
        }
    }


    /**
     * Extension on Context, so it can be called as mContext.launchActivity. Every screen opened
     * through it slides in from the right while the current one exits to the left. Because it is
     * declared as a member, it can only be called where a MoreFragment receiver is in scope.
     */
    fun <T> Context.launchActivity(
        currentClass: Class<T>
    ) {
        val intent = Intent(this, currentClass)
        val options = ActivityOptionsCompat.makeCustomAnimation(
            this,
            R.anim.enter_from_right,
            R.anim.exit_to_left
        )
        this.startActivity(intent, options.toBundle())
    }

    /**
     * Requests updates every 30 s, with 5 s as the fastest interval, at high accuracy. The request
     * is never used for real location updates, only passed to checkLocationSettings, where high
     * accuracy is what makes GPS count.
     */
    private fun setupLocationRequest(){
        locationRequest = LocationRequest.create()
        locationRequest?.setInterval((30 * 1000).toLong())
        locationRequest?.setFastestInterval((5 * 1000).toLong())
        locationRequest?.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    }
    /**
     * Resets the badge to the sign-in prompt and routes username taps to onClick, which opens the
     * login screen; the logout button is hidden.
     */
    private fun showSignedOutState(){
        binding.userImageLayout.influencerBadge.mainContainer.setBackgroundResource(R.drawable.user_badge_gradient)
        binding.userImageLayout.influencerBadge.usernameText.text = getString(R.string.sign_in)
        binding.userImageLayout.influencerBadge.usernameText.setOnClickListener(this)
        binding.userImageLayout.influencerBadge.profilePicture.setImageResource(R.drawable.ic_person)
        binding.logoutText.hide()
    }
    /**
     * Shows the logout button and routes its taps to onClick, while the name and picture are
     * filled separately by bindUser through the user observer.
     */
    private fun showSignedInState(){
        binding.logoutText.makeVisible()
        binding.logoutText.setOnClickListener(this)
        binding.userImageLayout.influencerBadge.mainContainer.setBackgroundResource(R.drawable.user_badge_gradient)
    }

    /**
     * Stops FerryService through the application context, and only if it is running. It is called
     * first in performSignOut, before the network check, so the service is stopped even when
     * sign-out itself cannot proceed offline.
     */
    private fun stopFerryService() {
        if (isServiceRunning(FerryService::class.java)) {
            try {
                getAppContext().stopService(
                    Intent(
                        getAppContext(),
                        FerryService::class.java
                    )
                )
            } catch (_: Exception) {
            }
        }
    }

    /**
     * When online, the SignoutWorker is enqueued and signOut runs on IO. Afterwards the
     * main-thread step closes the confirmation dialog and shows a success dialog, whose OK opens
     * the login screen and finishes the host activity. When offline, an internet-required dialog
     * is shown and the confirmation dialog stays open.
     */
    private fun performSignOut(dialog: AppDialog?) {
        stopFerryService()
        val isConnected = getAppContext().isNetworkConnected
        if (isConnected) {
            val workerRequest = OneTimeWorkRequestBuilder<SignoutWorker>().build()
            WorkManager.getInstance(mContext).enqueue(workerRequest)
            launch(Dispatchers.IO) {
                moreViewModel.signOut()
                // The inner launch starts only after signOut returns, because it follows that call
                // inside the same coroutine, and it switches to Main to work with dialogs.
                launch(Dispatchers.Main) {
                    dialog?.dismiss()
                    AppUtils.showDialogWithOk(
                        mContext,
                        getString(R.string.signout_successful_heading_dialog),
                        getString(R.string.sign_out_successful_message_dialog)
                    ) {
                        it?.dismiss()
                        startActivity(Intent(context, NewLoginActivity::class.java))
                        requireActivity().finish()
                    }
                }
            }
        } else {
            showIfAttached(
                mContext,
                getString(R.string.internet_is_required_heading_dialog),
                getString(R.string.internet_is_required_message_dialog)
            )
        }
    }
    /**
     * Negative action of the sign-out confirmation: it just closes the dialog.
     */
    private fun dismissSignOutDialog(dialog: AppDialog?) {
        dialog?.dismiss()
    }


    /**
     * Builds the whole menu while the inherited loaded flag is false, then sets the flag so later
     * calls do nothing until onClick or onResume clears it. It reads binding, so it must run after
     * onViewCreated has bound the view.
     */
    fun populateMenu(){

        if (!loaded) {

                loaded = true
                // The layout manager is replaced on each rebuild. setHasFixedSize tells
                // RecyclerView that adapter changes do not change its own size, which saves
                // relayout passes.
                binding.mainRecyclerView.layoutManager = LinearLayoutManager(context)
                binding.mainRecyclerView.setHasFixedSize(true)
                val aggregatedAdapter = ConcatAdapter()
                binding.appVersionText.text = "${getString(R.string.version)} 1.0.41"
                val isLogin = isLoggedIn
                if (isLogin) {
                    // The observer is tied to viewLifecycleOwner, so the name and picture follow
                    // the user record for as long as the view exists.
                    moreViewModel.user.observe(viewLifecycleOwner) { entity ->
                        bindUser(entity)
                    }
                    showSignedInState()
                    aggregatedAdapter.addAdapter(
                        HeaderItem(mContext, getString(R.string.my_account))
                    )
                    // Unlike onLocationReceived, a missing stored location is passed on here as an
                    // empty string.
                    val companyInfo = PreferenceStore.getStringValue(mContext, "@Application:user_location")
                    aggregatedAdapter.addAdapter(
                        MoreMenuItem(
                            mContext,
                            getMyAccountItems(mContext),
                            this::onMoreItemClicked,
                            companyInfo ?: ""
                        )
                    )
                    aggregatedAdapter.addAdapter(
                        DividerItem()
                    )
                } else {
                    showSignedOutState()
            }
            addHelpAndLanguageSections(aggregatedAdapter)
            binding.mainRecyclerView.adapter = aggregatedAdapter
        }

    }
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view inflated in onCreateView before populateMenu runs, since populateMenu
        // reads binding.
        this._binding = AccountMenuBinding.bind(view)
        populateMenu()
    }

    override fun onClick(v: View?) {

        val id = v?.id
        // Tapping the username while signed out clears loaded and sets loginPending so onResume
        // rebuilds the menu on return, then opens the login screen sliding up with two flag
        // extras.
        if (id == R.id.username_text){
            val isLoggedIn = app.util.isLoggedIn
            if (!isLoggedIn){
                loaded = false
                loginPending = true
                val intent = Intent(mContext, NewLoginActivity::class.java)
                intent.putExtra("Application:is_from_download", true)
                intent.putExtra("@Application:is_from_sign", true)
                val transitionOptions = ActivityOptionsCompat.makeCustomAnimation(mContext, R.anim.slide_in_up, 0)
                startActivity(intent, transitionOptions.toBundle())
                binding.userImageLayout.influencerBadge.profilePicture.setImageResource(R.drawable.ic_person)
            }
        }
        else if (id == R.id.logout_text_btn){
            // Sign-out is refused while SyncService runs. Otherwise the confirmation text is the
            // cancel-download warning, a space and the confirm message when FerryService is
            // active, or else a space followed by the confirm message.
            val isMediaServiceRunning = isServiceRunning(SyncService::class.java)
            if (isMediaServiceRunning){
                showIfAttached(
                    mContext,
                    mContext.getString(R.string.content_in_playing_heading_dialog),
                    ""
                )
            } else {

                var message = ""
                if (AppUtils.isServiceActive(mContext, FerryService::class.java)){
                    message += getString(R.string.cancel_downloading_message)
            }
                message += " " + getString(R.string.sign_out_confirm_message_dialog)
                // The first callback runs the sign-out and the second only dismisses, and each
                // receives the dialog so it can close it.
                AppUtils.showYesNoDialog(
                    mContext,
                    getString(R.string.sign_out), message,
                    { dialog: AppDialog? -> performSignOut(dialog) },
                    { dialog: AppDialog? -> dismissSignOutDialog(dialog) }
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflateLayout(inflater, container, savedInstanceState, R.layout.fragment_more_layout)

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding so the fragment holds no views after they are destroyed; any later
        // read of binding throws.
        _binding = null

    }

    override fun onResume() {

        super.onResume()
        // Rebuilds when returning after a login attempt, or when the refresh_more_tab flag has
        // been set, and then clears the flag so a set flag triggers only one rebuild.
        if (loginPending ||
        PreferenceStore.getBooleanDefaultFalse(getAppContext(), "@Application:refresh_more_tab")) {
            loaded = false
            populateMenu()
            PreferenceStore.putBoolean(getAppContext(), "@Application:refresh_more_tab", false)
        }
        // While signed out, the picture is reset on every resume, whether or not the menu was
        // rebuilt.
        if (!isLoggedIn){
            binding.userImageLayout.influencerBadge.profilePicture.setImageResource(R.drawable.ic_person)
        }
    }

    override fun onStart() {
        super.onStart()
        // Each time the fragment starts, it asks the host activity, through the shared view model,
        // to show the bottom bar.
        sharedViewModel.changeBottomBarState(MainActivitySharedViewModel.BottomBarState.SHOW)

    }



}
