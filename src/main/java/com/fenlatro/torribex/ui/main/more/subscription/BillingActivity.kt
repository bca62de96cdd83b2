/*
 * Runs a subscription purchase screen. BillingManger is tied to this activity's lifecycle and
 * reports back through the ProductListener callbacks, which pass product details and purchase
 * tokens to SubscribeViewModel. The view model's LiveData then builds the two-column offer grid
 * and drives the verification overlay and success dialog. Tapping an offer stores its token in the
 * view model, and the subscribe button reads that token to launch the billing flow. onCreate must
 * inflate the binding before observers and listeners are registered, because all of them touch
 * views.
 */
package com.fenlatro.torribex.ui.main.more.subscription

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.fenlatro.torribex.R
import app.databinding.SubscribeFragmentBinding
import app.interstitial.ui.UiError
import app.util.AppUtils
import app.util.PrefsStore
import app.util.Result2
import app.util.getAppContext
import app.util.hide
import app.util.makeVisible
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.util.Locale

@AndroidEntryPoint
class BillingActivity : Hilt_BillingActivity(), View.OnClickListener,ProductListener {

    /**
     * Set in onCreate; the binding getter throws if it is read before inflation.
     */
    private var _binding: SubscribeFragmentBinding? = null
    private val binding get() = _binding!!

    private val viewModel: SubscribeViewModel by viewModels()
    /**
     * Created and added as a lifecycle observer in addObservers, and removed from the lifecycle in
     * onDestroy.
     */
    lateinit var billingManager: BillingManger

    private fun addObservers() {
        // The activity implements ProductListener, whose overrides below forward product details
        // and new purchases to the view model.
        billingManager = BillingManger(this, this)
        lifecycle.addObserver(billingManager)
        // Null emissions are ignored; any non-null product details rebuild the offer grid.
        viewModel.premiumSubProductWithProductDetails.observe(this) {
            Log.e("sdsdsss",it.toString())
            if (it != null) {
                createSubscriptionListUi(it)
                Log.e("sdsdsss","createSubscriptionListUi")
            }
        }

        // Each emitted state, including null, goes to handleSubscriptionUiState.
        viewModel.subscriptionStateLiveData.observe(this) { state ->
            Log.d("subscriptionLogs",state.toString())
            handleSubscriptionUiState(state)
        }
    }

    @SuppressLint("SuspiciousIndentation")
    private fun createSubscriptionListUi(it: ProductDetails) {
        Log.e("sdsdsss","createSubscriptionListUi fun")
        val productName = it.name
        var productDetailsParamsList : List<BillingFlowParams.ProductDetailsParams> = listOf()
        // Preselects the first offer's token so the subscribe button works without a tap; the
        // fallback applies only when there are no offers.
        val selectedOfferToken = it.subscriptionOfferDetails?.get(0)?.offerToken ?: ""
            viewModel.changeCurrentOfferToken(selectedOfferToken)
            productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(it)
                        .setOfferToken(selectedOfferToken)
                        .build())



        // If subscriptionOfferDetails is null, the adapter is set to null and the grid stays
        // empty.
        binding.subscriptionRecyclerView.layoutManager = GridLayoutManager(this,2)
        binding.subscriptionRecyclerView.adapter = it.subscriptionOfferDetails?.let {it1->
            SubscriptionProductsAdapter(
                this,
                it1,
                clickListener = { subscriptionOfferDetails ->
                    val offerToken  = subscriptionOfferDetails.offerToken
                    productDetailsParamsList = listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(it)
                            .setOfferToken(offerToken)
                            .build())
                    viewModel.changeCurrentOfferToken(offerToken)
                }
            )
        }

        val spanCount = 2
        val spacing = resources.getDimensionPixelSize(R.dimen.grid_spacing)
        binding.subscriptionRecyclerView.addItemDecoration(GridSpacingItemDecoration(spanCount, spacing))
    }

    private fun handleErrors(errorcode: Int) {
    }

    /**
     * Loading shows the overlay. Done hides the loader and shows the tick, leaving the overlay up.
     * Any other state, including null, hides the overlay; when it carries the verified
     * subscription it also shows the success dialog, whose OK button closes the activity.
     */
    private fun handleSubscriptionUiState(state: SubscriptionState?) {
        // isLoading is checked before isDone, so a state with both flags set shows the overlay and
        // not the tick.
        if (state?.isLoading == true) {
            showProgress()
        } else if (state?.isDone == true) {
            binding.loader.hide()
            binding.verifiedTick.makeVisible()
        } else {
            hideProgress()
            if (state?.subscriptionData != null) {
                AppUtils.showDialogWithOk(
                    this,
                    title = "Subscription Successful!",
                    message = "Thank you for subscribing! Your subscription was successful." ,
                    { dialog ->
                        dialog.dismiss()
                        this.finish()
                    }
                )
            }
        }

        // Only a PopupError is routed to handleErrors, with the state's errorCode; other error
        // types are ignored.
        state?.let {
            val errorType = it.errorInfo
            when (errorType) {
                is UiError.PopupError -> {
                    handleErrors(it.errorCode)
                }
                else -> {}
            }
        }
        state?.subscriptionData?.let {
            Log.d("subscriptionLogs",it.toString())
        }

    }

    private fun launchBillingFLow() {
        Log.e("buySubscription","buySubscription")
        // Nothing is launched unless both the product details and the current offer token are
        // non-null; the flow carries exactly one ProductDetailsParams.
        viewModel.premiumSubProductWithProductDetailsValue?.let { productDetails ->
            Log.e("buySubscription","if case")
            viewModel.currentOfferTokenValue?.let {
                val selectedOffer = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(it)
                        .build()
                )
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(selectedOffer)
                    .build()
                billingManager.launchBillingFlow(this, billingFlowParams)
            }
        }
    }

    private fun openEmailClient() {
        // The query parameters prefill the subject, recipient and a body that lists the device
        // manufacturer, its model uppercased with Locale.ROOT, and the SDK level.
        val emailUri = Uri.parse("mailto:contact@mail.example")
            .buildUpon()
            .appendQueryParameter("subject","Subscription Issue")
            .appendQueryParameter("to","contact@mail.example")
            .appendQueryParameter("body","\n\n" +
                    "\n\n" +
                    "\n" +
                    " User : " +
                    "\nApp Version : 1.0.41" +
                    "\nDevice Model : ${Build.MANUFACTURER} ${Build.MODEL.uppercase(Locale.ROOT)}" +
                    "\nDevice OS : Android ${Build.VERSION.SDK_INT} " +
                    "")
            .build()
        val emailIntent = Intent(Intent.ACTION_SENDTO, emailUri)
        // The chooser lets the user pick which app handles the SENDTO intent.
        startActivity(Intent.createChooser(emailIntent, "Send email..."))
    }

    private fun setFAQs() {
        // The fetch starts before observing; LiveData hands the latest value to a new observer, so
        // a result that arrives early is not lost.
        viewModel.getSubscriptionFaqs()

        viewModel.faqStateLiveData.observe(this){

            if (it == Result2.Loading) {
                // TODO Show loader

            } else if (it is Result2.Success) {
                // On success the title is shown and the list is bound to the returned data; on
                // error only the title is hidden.
                binding.faqTitle.makeVisible()
                binding.faqRecyclerView.layoutManager = LinearLayoutManager(this)
                binding.faqRecyclerView.adapter = FaqAdapter(it.data)
            } else if (it is Result2.Error) {
                binding.faqTitle.hide()
            }
        }

    }

    private fun setOnClickListeners() {
        // Listeners are attached only once the binding exists.
        _binding?.let {
            binding.backButton.setOnClickListener(this)
            binding.reportIssue.setOnClickListener(this)
            binding.subscriptionButton.setOnClickListener(this)
        }
    }

    override fun getAllGoogleInAppPurchases(purchasesList: List<Purchase>) {
    }

    override fun oldPurchaseStatus(oldPurchase: Purchase) {
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(billingManager)
    }

    /**
     * Hides the whole verification overlay, including the tick.
     */
    override fun hideProgress() {
        binding.verifyingPurchaseContainer.hide()
        binding.greyLayout.hide()
        binding.verifiedTick.hide()
    }

    /**
     * The tick is hidden so that a tick left over from an earlier Done state does not reappear
     * over the loader.
     */
    override fun showProgress() {
        binding.verifyingPurchaseContainer.makeVisible()
        binding.greyLayout.makeVisible()
        binding.verifiedTick.hide()
    }

    override fun onClick(v: View?) {
       // Dispatches by view id, so these ids must match the ones in the layout for the buttons
       // registered in setOnClickListeners.
       when(v?.id) {
           R.id.back_button_subscribe -> {
               finish()
           }
           R.id.subscription_button -> {
               launchBillingFLow()
           }
           R.id.report_issue -> {
               openEmailClient()
           }
       }
    }

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        // Edge-to-edge is enabled before super.onCreate and before the content view is set.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Inflation must come before addObservers, setFAQs and setOnClickListeners, since their
        // callbacks use binding.
        _binding = SubscribeFragmentBinding.inflate(layoutInflater)
        val view = binding.rootView
        setContentView(view)
        // Stores true under this key each time the screen is created.
        PrefsStore.putBoolean(getAppContext(), "@Application:refresh_more_tab", true)
        addObservers()
        setFAQs()
        setOnClickListeners()
    }

    override fun onProductDetailsReceived(productDetails: ProductDetails) {
        // Updating the view model triggers the product-details observer in addObservers, which
        // builds the offer grid.
        viewModel.setPremiumSubProductWithProductDetails(productDetails)
    }

    override fun newPurchaseDetected(purchase: Purchase) {
        Log.e("sdsdsss","purchaseToken  $purchase")
        // Verification runs in the activity's lifecycle scope, so it is cancelled if the activity
        // is destroyed; its outcome reaches the UI through subscriptionStateLiveData.
        lifecycleScope.launch {
            viewModel.verifySubscriptionPurchase(purchase.purchaseToken)
        }
    }

    override fun pendingTransaction(newPurchase: Purchase) {
        // Defers to ProductListener's default implementation.
        super<ProductListener>.pendingTransaction(newPurchase)
    }
}
