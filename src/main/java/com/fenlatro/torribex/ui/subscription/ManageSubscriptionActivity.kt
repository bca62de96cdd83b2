/*
 * Shows the user's subscription plan and lets them start a cancellation. onCreate inflates the
 * layout, registers observers on the view model's LiveData, then launches the fetch in
 * lifecycleScope. Each emitted SubscriptionState goes through renderState, which toggles the
 * loader and touch blocking, binds the plan fields and turns a popup error into a dialog that
 * closes the screen. Tapping cancel asks the view model which sheet to show, and cancelSheetType
 * then opens a single-button sheet for IOS or the cancel sheet otherwise. onSubscriptionCancelled,
 * a sheet listener callback, launches the view model's cancellation.
 */
package com.fenlatro.torribex.ui.subscription

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.ManageSubscriptionBinding
import app.interstitial.ui.UiError
import app.model.SubscriberData
import app.util.AppUtils
import app.util.AppUtils.SubscriptionState2
import app.util.PreferenceStore
import app.util.getAppContext
import app.util.hide
import app.util.makeVisible
import app.util.setStatusBarColor
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.SubscriptionPlatform
import com.fenlatro.torribex.ui.main.more.subscription.CancelSubscriptionSheet
import com.fenlatro.torribex.ui.main.more.subscription.ManageSubscriptionViewModel
import com.fenlatro.torribex.ui.main.more.subscription.SingleButtonSheet
import com.fenlatro.torribex.ui.main.more.subscription.SubscriptionState
import kotlinx.coroutines.launch

class ManageSubscriptionActivity : ManageSubscriptionActivityBase(),
    CancelSubscriptionSheet.SheetBottomSheetListener, SingleButtonSheet.SingleButtonSheetListener {

    private lateinit var binding: ManageSubscriptionBinding
    private val viewModel by viewModels<ManageSubscriptionViewModel>()

    /**
     * The fetch runs in lifecycleScope, so it is cancelled if the activity is destroyed; its
     * result reaches the screen only through subscriptionDetailsStateLiveData, never as a return
     * value.
     */
    private fun fetchSubscriptionDetails() {
        viewModel.run {
            lifecycleScope.launch {
                viewModel.fetchSubscriptionDetails()
            }
        }
    }

    /**
     * Applies one state snapshot in three independent parts (loading, data, error), so a single
     * state can show the loader and bind data at the same time.
     */
    private fun renderState(state: SubscriptionState) {
        // Handle loading progress
        if (state.isLoading) {
            binding.loader.makeVisible()
            // While loading, the window ignores all touches so buttons cannot fire again; the else
            // branch must clear the flag or the screen stays unresponsive.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            binding.loader.hide()
        }

        // Handle subscription data
        state.subscriptionData?.let { subscriptionData ->
            Log.d("subscriptionLogsss", subscriptionData.toString())
            // A default-constructed SubscriberData is treated as no data (data class equality
            // compares every field), so the views keep their previous text instead of being
            // overwritten with defaults.
            if (subscriptionData != SubscriberData()) {
                bindSubscriptionData(subscriptionData)
            }
        } ?: run {
            Log.e("subscriptionLogs", "else case")
        }

        // Handle errors
        if (state.errorInfo != null) {

            // Only PopupError is acted on; any other error type leaves the screen unchanged, and
            // the dialog's button finishes the activity.
            if (state.errorInfo is UiError.PopupError) {

                AppUtils.instance.showDialogWithOk(
                    this,
                    "Subscription Cancelled Successfully!",
                    "",
                    { builder ->
                        builder.dismiss()
                        finish()
                    })

            }
        }


    }

    /**
     * Copies plan fields straight into text views, then sets the status label, heading and cancel
     * button per state; only Active shows the cancel button.
     */
    private fun bindSubscriptionData(subscriptionData: SubscriberData) {
        binding.planName.text = subscriptionData.subscriptionPlanName
        binding.planDuration.text = subscriptionData.subscriptionDuration
        binding.planPrice.text = subscriptionData.amount
        binding.planRenewal.text = subscriptionData.subscriptionExpired

        when (subscriptionData.subscriptionState) {

            SubscriptionState2.Active -> {

                binding.renewalDateTitle.text = "Renewal Date"
                binding.planStatus.text = "Active"

                binding.cancelSubscription.makeVisible()
            }

            // Expired does not touch renewalDateTitle, so it keeps whatever the layout or an
            // earlier state set.
            SubscriptionState2.Expired -> {
                binding.planStatus.text = "Expired"
                binding.cancelSubscription.hide()
            }

            SubscriptionState2.Cancel -> {


                binding.renewalDateTitle.text = "Expiring on"
                binding.planStatus.text = "Cancel"
                binding.cancelSubscription.hide()
            }

            SubscriptionState2.Renew -> {
                binding.renewalDateTitle.text = "Expiring on"
                binding.planStatus.text = "Renew"
                binding.cancelSubscription.hide()
            }
        }

    }

    private fun showCancelSheet() {
        val cancelSubscriptionSheet = CancelSubscriptionSheet.newInstance()
        cancelSubscriptionSheet.show(supportFragmentManager, "")
    }

    private fun showSingleButtonSheet() {
        val singleButtonSheet = SingleButtonSheet.newInstance()
        singleButtonSheet.show(supportFragmentManager, "")
    }

    /**
     * Both observers are bound to this activity's lifecycle, so updates arrive only while it is
     * started and stop when it is destroyed.
     */
    private fun setUpObservers() {
        viewModel.subscriptionDetailsStateLiveData.observe(this) { subscriptionUiState ->
            Log.d("subscriptionLogs_setUpObserver", subscriptionUiState.toString())
            renderState(subscriptionUiState)
        }
        // Reached after the cancel button calls showCancelSubscriptionSheet; IOS gets the
        // single-button sheet, and any other value, including null, gets the cancel sheet.
        viewModel.cancelSheetType.observe(this) {
            when (it) {
                SubscriptionPlatform.IOS -> {
                    showSingleButtonSheet()
                }
                else -> {
                    showCancelSheet()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        binding = ManageSubscriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Stores true under the refresh_more_tab key each time this screen is created, including
        // after recreation.
        PreferenceStore.putBoolean(
            getAppContext(),
            "@Application:refresh_more_tab",
            true
        )

        setStatusBarColor(R.color.black_color)

        setUpObservers()
        fetchSubscriptionDetails()

        binding.closeBtn.setOnClickListener {
            finish()

            // overrideActivityTransition needs API 34; older versions fall back to the deprecated
            // overridePendingTransition, which is called right after finish().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overrideActivityTransition(
                    OVERRIDE_TRANSITION_CLOSE,
                    R.anim.activity_scale_up,
                    R.anim.activity_exit_out_right
                )
            } else {
                @Suppress("DEPRECATION")
                overridePendingTransition(
                    R.anim.activity_scale_up,
                    R.anim.activity_exit_out_right
                )
            }

        }
        binding.cancelSubscription.setOnClickListener {
            viewModel.showCancelSubscriptionSheet()
        }
    }

    /**
     * Launches cancellation in lifecycleScope; any state it posts to the observed LiveData is
     * rendered by renderState like the initial fetch.
     */
    override fun onSubscriptionCancelled() {
        Log.d("sdsd", "canceled")
        viewModel.run {
            lifecycleScope.launch {
                viewModel.cancelSubscription()
            }
        }
    }

    override fun onOkClicked() {

    }

    override fun hideProgress() {
    }

    override fun showProgress() {
    }

}
