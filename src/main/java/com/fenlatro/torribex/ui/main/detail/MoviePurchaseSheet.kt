/*
 * Shows a non-cancelable bottom sheet that sells one in-app product for a movie through Play
 * Billing and reports the outcome to a host listener. The product id and movie id travel in the
 * fragment arguments. When the view is created, a BillingManger is built for that product, bound
 * to the fragment lifecycle, and calls back through ProductListener. Received product details are
 * stored in the view model, fill in the buy button text, and are read back later to start the
 * billing flow. A detected purchase goes to the view model for verification, and the result
 * returns on purchaseStatusFlow, where each status shows a heading, notifies the listener and
 * dismisses the sheet after about a second.
 */
package com.fenlatro.torribex.ui.main.detail

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.CancelSubscriptionBinding
import app.ui.BaseBottomSheetDialogFragment
import app.util.AppLogger
import app.util.AppUtils
import app.util.getAppContext
import app.util.hide
import app.util.makeVisible
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.model.MoviePurchaseStatus
import com.fenlatro.torribex.ui.main.more.subscription.BillingManger
import com.fenlatro.torribex.ui.main.more.subscription.ProductListener
import com.fenlatro.torribex.ui.main.more.subscription.ProductType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MoviePurchaseSheet : BaseBottomSheetDialogFragment(), ProductListener {

    /**
     * Callbacks to the host screen. setLoading mirrors the verification spinner, and
     * onStatusChanged receives PURCHASED, CANCELED, PENDING or NOT_PURCHASED from the status flow.
     * onFinished is called instead of onStatusChanged when the flow's second value is true.
     */
    interface PurchaseSheetListener {
        fun setLoading(isLoading: Boolean)
        fun onFinished()
        fun onStatusChanged(status: MoviePurchaseStatus)
    }

    companion object {
        /**
         * Only the two ids go into the arguments Bundle, under the keys read later in
         * onViewCreated and newPurchaseDetected. The listener is set directly on the field, so it
         * lives only on this instance. A null listener is accepted, and every call site uses a
         * safe call.
         */
        fun newInstance(
            _movieProductId: String, _movieId: String,
            listener: PurchaseSheetListener?
        ): MoviePurchaseSheet {
            val fragment = MoviePurchaseSheet()
            val args = Bundle()
            args.putString("movieProductId", _movieProductId)
            args.putString("movieId", _movieId)
            fragment.arguments = args
            fragment.listener = listener
            return fragment
        }
    }

    // ------------------------------------------------------------------------
    // Core Components
    // ------------------------------------------------------------------------
    private var binding: CancelSubscriptionBinding? = null
    /**
     * Cleared in onDetach, so callbacks that arrive after detaching reach no host.
     */
    private var listener: PurchaseSheetListener? = null

    /**
     * Throws if read before onViewCreated binds the view.
     */
    private val requireBinding get() = binding!!
    private val viewModel: MoviePurchaseSheetViewModel by viewModels()

    // Dismisses the sheet once it leaves the dragging, settling or expanded states
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState != BottomSheetBehavior.STATE_DRAGGING &&
                newState != BottomSheetBehavior.STATE_SETTLING &&
                newState != BottomSheetBehavior.STATE_EXPANDED
            ) {
                dismissIfAttached()
            }
        }
    }

    // ------------------------------------------------------------------------
    // Billing
    // ------------------------------------------------------------------------
    private lateinit var billingManager: BillingManger

    // ------------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------------

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attach only logs the context under a debug tag; no setup happens here.
        AppLogger.debug("billingTest", context.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the fragment non-cancelable, back presses and outside taps do not close the sheet.
        // Within this class it closes only through dismissIfAttached.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Configuration waits for the show event because the Material bottom sheet container can
        // only be looked up once the dialog's views exist.
        dialog.setOnShowListener { dialogInterface ->
            configureBottomSheet(dialog, dialogInterface)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.movie_purchase_sheet,
        container,
        false
    )

    override fun onDestroy() {
        super.onDestroy()
        // billingManager is created only when a non-empty product id is in the arguments, so the
        // lateinit property may still be unset here, and reading it unset would throw.
        if (::billingManager.isInitialized) {
            lifecycle.removeObserver(billingManager)
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = CancelSubscriptionBinding.bind(view)

        // Wire up UI actions
        requireBinding.cancelSubscriptionBtn.setOnClickListener { onPurchaseClicked(it) }
        requireBinding.privacyPolicy.setOnClickListener { onPrivacyClicked(it) }
        requireBinding.termsOfService.setOnClickListener { onTermsClicked(it) }
        requireBinding.notNowBtn.setOnClickListener { onCloseClicked(it) }

        // Retrieve product ID from arguments
        if (arguments?.containsKey("movieProductId") == true) {
            val movieProductId = arguments?.getString("movieProductId") ?: ""

            if (movieProductId.isEmpty()) {
                dismissIfAttached() // Incomplete data
            } else {
                // Initialize BillingManager
                billingManager = BillingManger(
                    requireContext(),
                    this,
                    ProductType.IN_APP,
                    movieProductId
                )
                // Registering as an observer lets the manager follow this fragment's lifecycle
                // events; the matching removal is in onDestroy.
                lifecycle.addObserver(billingManager)

                // Collect purchase flow state
                lifecycleScope.launch {
                    // Each emission is a pair: the first value is the purchase status and the
                    // second is a flag that takes precedence over it. For every emission, the host
                    // is told to stop loading and the loader is hidden before any branch runs.
                    viewModel.purchaseStatusFlow.collect { paymentState ->
                        listener?.setLoading(false)
                        requireBinding.loader.hide()

                        AppLogger.debug(
                            "MoviePurchaseSheet_onViewCreated",
                            "status--->$paymentState"
                        )

                        // Display final transaction status
                        if (paymentState.second) {
                            // Each branch runs in a child coroutine so its one-second delay does
                            // not stop the collector from taking the next emission. In this branch
                            // the host gets onFinished rather than onStatusChanged, and only after
                            // the delay.
                            launch(Dispatchers.Main) {
                                requireBinding.verifyingPurchaseText.setText(getString(R.string.movie_purchase_transaction_is_processing_heading))
                                requireBinding.verifiedTick.setImageResource(2131230976)
                                requireBinding.verifiedTick.setColorFilter(
                                    ContextCompat.getColor(
                                        getAppContext(),
                                        R.color.pending_color
                                    ), PorterDuff.Mode.SRC_IN
                                )
                                requireBinding.verifiedTick.makeVisible()
                                delay(1_000L)
                                listener?.onFinished()
                                dismissIfAttached()
                            }
                        } else {
                            when (paymentState.first) {
                                MoviePurchaseStatus.PURCHASED -> {
                                    launch(Dispatchers.Main) {
                                        requireBinding.verifyingPurchaseText.setText(
                                            getString(R.string.movie_purchase_transaction_success_heading)
                                        )
                                        requireBinding.verifiedTick.setImageResource(2131230978)
                                        requireBinding.verifiedTick.setColorFilter(
                                            ContextCompat.getColor(
                                                getAppContext(),
                                                R.color.success_color
                                            ),
                                            PorterDuff.Mode.SRC_IN
                                        )
                                        requireBinding.verifiedTick.makeVisible()
                                        // The host learns of success before the one-second pause,
                                        // while the sheet still shows the result; CANCELED below
                                        // uses the same order.
                                        listener?.onStatusChanged(MoviePurchaseStatus.PURCHASED)
                                        delay(1_000L)
                                        dismissIfAttached()
                                    }
                                }

                                MoviePurchaseStatus.CANCELED -> {
                                    launch(Dispatchers.Main) {
                                        requireBinding.verifyingPurchaseText.setText(
                                            getString(R.string.movie_purchase_transaction_canceled_heading)
                                        )
                                        requireBinding.verifiedTick.setImageResource(2131230975)
                                        requireBinding.verifiedTick.setColorFilter(
                                            ContextCompat.getColor(
                                                getAppContext(),
                                                R.color.app_red
                                            ),
                                            PorterDuff.Mode.SRC_IN
                                        )
                                        requireBinding.verifiedTick.makeVisible()
                                        listener?.onStatusChanged(MoviePurchaseStatus.CANCELED)

                                        delay(1_000L)
                                        dismissIfAttached()
                                    }
                                }

                                MoviePurchaseStatus.PENDING -> {
                                    launch(Dispatchers.Main) {
                                        requireBinding.verifyingPurchaseText.setText(
                                            getString(R.string.transaction_processing)
                                        )

                                        requireBinding.verifiedTick.setImageResource(2131230976)
                                        requireBinding.verifiedTick.setColorFilter(
                                            ContextCompat.getColor(
                                                getAppContext(),
                                                R.color.pending_color
                                            ), PorterDuff.Mode.SRC_IN
                                        )
                                        requireBinding.verifiedTick.makeVisible()

                                        delay(1_000L)
                                        // Unlike PURCHASED and CANCELED, PENDING reaches the host
                                        // only after the pause, right before dismissal.
                                        listener?.onStatusChanged(MoviePurchaseStatus.PENDING)
                                        dismissIfAttached()
                                    }
                                }

                                // This branch changes only the heading text and leaves the icon as
                                // it was, then notifies the host and dismisses after one second.
                                MoviePurchaseStatus.NOT_PURCHASED -> {
                                    launch(Dispatchers.Main) {
                                        requireBinding.verifyingPurchaseText.setText(
                                            getString(R.string.movie_purchase_transaction_processing_heading)
                                        )
                                        listener?.onStatusChanged(MoviePurchaseStatus.NOT_PURCHASED)
                                        delay(1_000L)
                                        dismissIfAttached()
                                    }
                                }

                                else -> {}
                            }

                        }
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------------
    // Billing Callbacks
    // ------------------------------------------------------------------------

    override fun onProductDetailsReceived(productDetails: ProductDetails) {
        // Storing the details in the view model is what later lets launchPremiumPurchase start a
        // flow; until this callback runs, the buy button does nothing.
        lifecycleScope.launch {
            viewModel.setPremiumMovieProductDetail(productDetails)
            // The price comes only from one-time offer details. For example, a formatted price of
            // "$3.99" gives the buy_for text with that value, while a product without one-time
            // offer details yields null and the buy_soundtrack text.
            val price = productDetails.oneTimePurchaseOfferDetails?.formattedPrice
            val buttonText = price?.let {
                getString(R.string.buy_for, it)
            } ?: getString(R.string.buy_soundtrack)

            requireBinding.cancelSubscriptionBtn.text = buttonText
        }
    }

    override fun newPurchaseDetected(newPurchase: Purchase) {
        lifecycleScope.launch {
            // The token is recorded before verification starts with the movie id from the
            // arguments, or an empty string when that key is missing. The verdict arrives later on
            // purchaseStatusFlow, whose collector hides the loader again.
            viewModel.changeCurrentOfferToken(newPurchase.purchaseToken)
            viewModel.verifySubscriptionPurchase(
                newPurchase, (arguments?.getString("movieId") ?: "")
            )
            listener?.setLoading(true)
            // Content is dimmed to 15% opacity behind the verifying overlay, and the loader stays
            // visible until the first status emission.
            requireBinding.sheetContentContainer.alpha = 0.15f
            requireBinding.loader.makeVisible()
            requireBinding.verifyingPurchaseContainer.makeVisible()

        }
    }

    /**
     * Purchases that already exist are only logged, under two tags, and change no state.
     */
    override fun oldPurchaseStatus(oldPurchase: Purchase) {
        lifecycleScope.launch {
            AppLogger.debug("MovieScreen", oldPurchase.toString())
            AppLogger.debug("oldPurchaseStatus", oldPurchase.toString())
        }
    }

    /**
     * The full purchase list is ignored by this sheet.
     */
    override fun getAllGoogleInAppPurchases(purchasesList: List<Purchase>) {
    }

    override fun pendingTransaction(newPurchase: Purchase) {
        // Delegates to the default body declared in ProductListener and adds no handling of its
        // own.
        super<ProductListener>.pendingTransaction(newPurchase)
    }


    // ------------------------------------------------------------------------
    // Private / Helper Methods
    // ------------------------------------------------------------------------

    /**
     * A helper method to set up bottom sheet initial state and appearance.
     */
    private fun configureBottomSheet(dialog: BottomSheetDialog, dialogInterface: DialogInterface) {
        // design_bottom_sheet is the Material library's container for the sheet content; if it is
        // not found, none of the setup below runs.
        val bottomSheet = (dialogInterface as BottomSheetDialog)
            .findViewById<FrameLayout>(
                R.id.design_bottom_sheet
            )

        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            // Starting expanded and not hideable keeps the sheet fully open. Together with the
            // outside-touch setting, a tap beside the sheet does not close it.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = false

            dialog.setCanceledOnTouchOutside(false)

            // Apply custom rounded background
            val background = GradientDrawable().apply {
                // Converts 20 dp to pixels with the screen density: at density 2.0 the radius is
                // 40 px, and at 3.0 it is 60 px.
                cornerRadius = 20f * resources.displayMetrics.density // 20dp to px
                setColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.cancel_subscription_bg
                    )
                )
            }
            // The rounded drawable replaces the container's background, so the corner radius and
            // colour apply to the whole sheet.
            it.background = background
        }
    }

    // ------------------------------------------------------------------------
    // Click Listeners
    // ------------------------------------------------------------------------

    private fun onPurchaseClicked(view: View) {
        // The view argument is unused; each click handler only forwards to its action.
        launchPremiumPurchase()
    }

    private fun onPrivacyClicked(view: View) {
        openPrivacyPolicy()
    }

    private fun onTermsClicked(view: View) {
        openTermsOfService()
    }

    private fun onCloseClicked(view: View) {
        dismissIfAttached()
    }


    private fun openPrivacyPolicy() {
        // requireContext throws if the fragment is not attached, so this only works while the
        // sheet is shown.
        AppUtils.openUrl(requireContext(), "https://movieapp.example/privacy-policy.html")
    }

    private fun openTermsOfService() {
        AppUtils.openUrl(requireContext(), "https://movieapp.example/terms-of-service.html")
    }


    // ------------------------------------------------------------------------
    // Billing Logic
    // ------------------------------------------------------------------------

    private fun launchPremiumPurchase() {
        // A null result, meaning onProductDetailsReceived has not stored details yet, skips the
        // whole block, so the click does nothing. The flow carries a single product, and the
        // current user id from the view model is used as the account id.
        viewModel.getPremiumSubProductWithProductDetails()?.let { product ->
            val productDetailsParams = listOf(
                ProductDetailsParams.newBuilder()
                    .setProductDetails(product)
                    .build()
            )

            val flowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(
                    viewModel.getCurrentUserId()
                ).setProductDetailsParamsList(productDetailsParams)
                .build()

            // billingManager is the lateinit instance built in onViewCreated. The Play purchase
            // screen opens over the activity, and its result comes back through the
            // ProductListener callbacks.
            billingManager.launchBillingFlow(requireActivity(), flowParams)
        }
    }

    // ------------------------------------------------------------------------
    // Misc Helpers
    // ------------------------------------------------------------------------

    /**
     * Prevents crashes if there is no activity or the fragment is detached.
     */
    fun dismissIfAttached() {
        try {
            // dismiss() commits a fragment transaction, which the FragmentManager rejects once the
            // activity state is saved. The call is therefore made only while the activity exists
            // and its state is not saved. Any exception is caught and dropped, so the delayed
            // status coroutines can call this without their own checks.
            if (
                activity?.supportFragmentManager != null &&
                activity?.supportFragmentManager!!.isStateSaved.not()
            ) {
                dismiss()
            }
        } catch (e: Exception) {
        }
    }
}
