/*
 * Shows the subscription offers for one subscription product and drives its purchase through the
 * Play Billing client, with a list of questions and answers and a link for reporting problems by
 * email. onCreate inflates the layout, wires the clicks, fills the question list, starts observing
 * the view model and then connects the billing client. Once setup returns OK, the product query
 * fills a two-column offer grid and productDetailsParamsList, and tapping an offer replaces that
 * list. The subscribe button launches the billing flow with the current list. The purchases
 * listener passes the first purchase token to the view model, whose state then switches the
 * progress overlay and the verified tick.
 */
package com.fenlatro.torribex.ui.main.more.subscription

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SubscribeFragmentBinding
import app.interstitial.ui.UiError
import app.model.FaqModel
import app.util.hide
import app.util.makeVisible
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.fenlatro.torribex.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Hilt injects into the activity through its base class, so viewModels() gets a view model built
 * by Hilt rather than one made with the default factory.
 */
@AndroidEntryPoint
class SubscriptionActivity : Hilt_SubscriptionActivity(),View.OnClickListener {

    /**
     * Holds the inflated layout; it stays null until onCreate inflates it.
     */
    private var _binding : SubscribeFragmentBinding? = null
    /**
     * The non-null assertion throws if a view is reached before onCreate has set _binding.
     */
    private val binding get () = _binding!!

    val viewModel: SubscribeViewModel by viewModels()
    /**
     * Set from the first product's name once product details arrive.
     */
    private var subscriptionName : String = ""

    /**
     * Stays null until addBillingAndPurchaseListeners builds the client; every use goes through ?.
     * or ?.let, so a click before then does nothing.
     */
    private var billingClient : BillingClient?=null
    /**
     * Stays empty until querySubscriptionDetail runs; after that it always holds exactly one
     * entry, for the default offer or the last tapped offer.
     */
    var productDetailsParamsList : List<BillingFlowParams.ProductDetailsParams > = emptyList()
    /**
     * Holds the result of the most recent launchBillingFlow call.
     */
    private var billingResult : BillingResult = BillingResult()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // The binding must exist before the calls below, because each of them reaches views
        // through binding or _binding.
        _binding = SubscribeFragmentBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setOnClickListeners()
        setUpUi()
        addObservers()
        // Runs last, so the offer grid is filled only after the views and the state observer are
        // ready.
        addBillingAndPurchaseListeners()
    }

    private fun addBillingAndPurchaseListeners() {
        val activityReference = this
        // Receives the outcome of every purchase flow this client starts; the library calls it,
        // not this activity.
        val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
            when (billingResult.responseCode) {
                BillingResponseCode.OK -> {
                    // lifecycleScope cancels this verification coroutine when the activity is
                    // destroyed.
                    lifecycleScope.launch {
                        // Only the first purchase's token is verified; if purchases is null, the
                        // coroutine returns without calling the view model.
                        val purchaseToken = purchases?.get(0)?.purchaseToken ?: return@launch
                        activityReference.viewModel.verifySubscriptionPurchase(purchaseToken)
                        Log.d("verifyPurchase","$purchaseToken  ->  ${Unit}")
                    }
                    Log.d("purchaseTokennnn", purchases.toString())
                }
                BillingResponseCode.SERVICE_DISCONNECTED -> {
                    // A dropped connection during a purchase leads to the same bounded reconnect
                    // loop used after a failed setup.
                    billingClient?.let { retryBillingServiceConnection(it) }
                }
                BillingResponseCode.USER_CANCELED -> {
                    // Handle an error caused by a user cancelling the purchase flow.
                }
                else -> {
                    // Handle any other error codes.
                }
            }
        }

        // The builder is given pending-purchase support for one-time products before build.
        val params = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()

        val builtBillingClient = BillingClient.newBuilder(this)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases(params)
            .build()

        // Stored before connecting, so the purchases listener and launchBillingFLow can reach the
        // client.
        billingClient = builtBillingClient

        // startConnection returns at once; the result arrives later through one of these two
        // callbacks.
        builtBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                retryBillingServiceConnection(builtBillingClient)
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    Log.d("agdshj","okkk")
                    // querySubscriptionDetail suspends, so it runs in lifecycleScope, which also
                    // keeps its view updates on the main thread.
                    lifecycleScope.launch {
                        Log.d("agdshj","okkk1")
                        querySubscriptionDetail(builtBillingClient)
                    }
                } else {
                    Log.d("agdshj","okkk1")
                    retryBillingServiceConnection(builtBillingClient)
                }
            }
        })
    }

    /**
     * Queries the subscription with product ID "1", then builds the offer grid from the first
     * returned product and picks that product's first offer as the default purchase parameters.
     */
    suspend fun querySubscriptionDetail(billingClient: BillingClient) {
        Log.d("asdfghj","queryyy")
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(listOf(Product.newBuilder()
                    .setProductId("1")
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()))

        // Only the query runs on the IO dispatcher; execution comes back to the caller's
        // dispatcher for the view changes below.
        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(queryProductDetailsParams.build())
        }

        val productDetailList  = productDetailsResult.productDetailsList

        Log.d("kyudsfuyasfkyfd",productDetailList?.get(0)?.subscriptionOfferDetails?.size.toString())

        // A null product list is treated as empty, so the grid gets a layout manager but no
        // adapter.
        val productDetails = productDetailList ?: emptyList()
        Log.d("productDetailList", productDetails.toString())
        binding.subscriptionRecyclerView.layoutManager = GridLayoutManager(this, 2)

        if (productDetails.isNotEmpty()) {
            val productDetail = productDetails[0]
            subscriptionName = productDetail.name
            // The default offer token comes from the first offer; it is an empty string when the
            // product has no offer details.
            val offerToken = productDetail.subscriptionOfferDetails?.get(0)?.offerToken ?: ""
            Log.d("offerrrr", productDetails.toString())

            // Setting a default here lets the subscribe button work even if the user never taps an
            // offer.
            productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetail)
                    .setOfferToken(offerToken)
                    .build()
            )
            // When subscriptionOfferDetails is null, adapter is null and the grid is left without
            // one.
            val adapter = productDetail.subscriptionOfferDetails?.let {
                // Tapping an offer replaces the whole parameter list with one entry for the same
                // product and the tapped offer's token, so only the last tap counts.
                SubscriptionProductsAdapter(this, it) { offer ->
                    val selectedOfferToken = offer.offerToken
                    productDetailsParamsList = listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetail)
                            .setOfferToken(selectedOfferToken)
                            .build()
                    )
                }
            }
            binding.subscriptionRecyclerView.adapter = adapter

            val spacingInPixels = resources.getDimensionPixelSize(R.dimen.grid_spacing)
            // The decoration is added each time this branch runs, and each one adds its own
            // spacing.
            binding.subscriptionRecyclerView.addItemDecoration(GridSpacingItemDecoration(2, spacingInPixels))
        }
    }

    /**
     * Calls startConnection at most three times, as retryCount runs from 1 to 3.
     * isConnectionEstablished is set only inside the setup callback. An exception from any call is
     * logged, and the loop moves on to the next try.
     */
    private fun retryBillingServiceConnection(billingClient: BillingClient) {
        var isConnectionEstablished = false
        var retryCount = 1
        val maxRetries = 3

        while (retryCount <= maxRetries && !isConnectionEstablished) {
            try {
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        if (billingResult.responseCode == BillingResponseCode.OK) {
                            isConnectionEstablished = true
                            Log.d("TAG", "Billing connection retry succeeded.")
                        } else {
                            Log.e("TAG", "Billing connection retry failed: ${billingResult.debugMessage}")
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        TODO("Not yet implemented")
                    }
                })
            } catch (e: Exception) {
                e.message?.let { Log.e("TAG", it) }
            }

            retryCount++
        }
    }

    /**
     * Runs block with a delay before each run that grows by retryFactor. For example, maxTries 3,
     * retryDelayMs 2000 and retryFactor 2 gives a 2000 ms wait and run 1, then a 4000 ms wait and
     * run 2, then the loop ends and run 3 follows with no delay. Failures inside the loop are
     * caught and logged. The final run is not wrapped, so its exception reaches the caller and its
     * value is returned.
     */
    suspend fun <T> exponentialRetry(
        maxTries: Int = Int.MAX_VALUE,
        retryDelayMs: Long = Long.MAX_VALUE,
        retryFactor: Int = Int.MAX_VALUE,
        block: suspend () -> T): T
    {

        var currentDelay = retryDelayMs
        var attempt = 1

        // Every attempt before the last one is run and logged; the last one is returned as is
        do {
            runCatching {
                delay(currentDelay)
                block()
            }.onSuccess {
                Log.d("TAG", "Retry succeeded")
            }.onFailure { e ->
                Log.e("TAG", "Retry Failed -- Cause: ${e.cause} -- Message: ${e.message}")
            }
            currentDelay *= retryFactor
            attempt++
        } while (attempt < maxTries)

        return block()
    }

    private fun addObservers() {
        // Passing the activity as lifecycle owner means states are delivered only while it is at
        // least started, and the observer is removed on destroy.
        viewModel.subscriptionStateLiveData.observe(this) {
            Log.d("subscriptionLogs", it.toString())
            handleSubscriptionUiState(it)
        }
    }

    /**
     * Loading takes precedence over done. A null state, or one that is neither loading nor done,
     * hides the overlay. The done branch hides the loader and shows the tick, but leaves the
     * container and grey layout as they were.
     */
    private fun handleSubscriptionUiState(uiState: SubscriptionState?) {
        if (uiState?.isLoading == true) {
            showProgress()
        } else if (uiState?.isDone == true) {
            binding.loader.hide()
            binding.verifiedTick.makeVisible()
        } else {
            hideProgress()
        }

        if (uiState?.errorInfo != null) {
            // Only popup errors are passed on; other error types are ignored here.
            if (uiState.errorInfo is UiError.PopupError) {
                handleErrors(uiState.errorCode)
            }
        }

        if (uiState?.subscriptionData != null) {
            Log.d("subscriptionLogs", uiState.subscriptionData.toString())
        }
    }

    private fun handleErrors(errorCode: Int) {

    }

    private fun setOnClickListeners() {
        // Does nothing if the binding is not set yet; the activity itself handles all three clicks
        // in onClick.
        _binding?.run {
            backButton.setOnClickListener(this@SubscriptionActivity)
            reportIssue.setOnClickListener(this@SubscriptionActivity)
            subscriptionButton.setOnClickListener(this@SubscriptionActivity)
        }
    }

    override fun onClick(v: View?) {
        // A view whose id matches none of these cases is ignored.
        when (v?.id) {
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

    /**
     * Uses whatever productDetailsParamsList holds at tap time, so pressing the button before the
     * product query finishes sends an empty list.
     */
    private fun launchBillingFLow() {
        val billingFlowParams =
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

        // With no client built yet nothing is launched, and billingResult keeps its previous
        // value.
        billingClient?.let {
            billingResult = it.launchBillingFlow(this, billingFlowParams)
        }
    }

    /**
     * Fills the question list with six fixed entries, each built with the answer first and the
     * question second.
     */
    private fun setUpUi() = binding.run {
        val faqItems = listOf(
            FaqModel("vistaplay premium offers you a wide range of latest movies to watch at theater in the best ever audio quality.", "What is vistaplay premium?"),
            FaqModel("vistaplay premium offers you a wide range of latest movies to watch at theater in the best ever audio quality.", "What is vistaplay premium?"),
            FaqModel("vistaplay premium offers you a wide range of latest movies to watch at theater in the best ever audio quality.", "What is vistaplay premium?"),
            FaqModel("vistaplay premium offers you a wide range of latest movies to watch at theater in the best ever audio quality.", "What is vistaplay premium?"),
            FaqModel("vistaplay premium offers you a wide range of latest movies to watch at theater in the best ever audio quality.", "What is vistaplay premium?"),
            FaqModel("vistaplay premium offers you a wide range of latest movies to watch at theater in the best ever audio quality.", "What is vistaplay premium?")
        )

        faqRecyclerView.layoutManager = LinearLayoutManager(this@SubscriptionActivity)
        faqRecyclerView.adapter = FaqAdapter(faqItems)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("SubscriptionCustomLogs","subscriptionActivity ondestroy is called with ")
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Sends an acknowledgement for the token. The callback overwrites the local result whenever it
     * runs, and the method returns whatever the local holds at that point.
     */
    fun acknowledge(purchaseToken: String): BillingResult {
        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)

        var billingResult = BillingResult()

        billingClient?.acknowledgePurchase(acknowledgePurchaseParams.build()) {
            billingResult = it
            Log.d("testtsttstts", it.toString())
        }

        return billingResult
    }

    /**
     * Runs acknowledge on the IO dispatcher. The retry settings of 3 tries, 2000 ms and a factor
     * of 2 are read only by the listener below.
     */
    suspend fun acknowledgePurchase(purchaseToken: String) {
        val maxTries = 3
        val retryDelayMs = 2000L
        val retryFactor = 2

        withContext(Dispatchers.IO) { acknowledge(purchaseToken) }

        val listener = AcknowledgePurchaseResponseListener {
            when (PlayBillingResponseCode(it.responseCode)) {
                BillingResponseCode.OK -> {
                }

                // Query the owned subscriptions and acknowledge each of them
                BillingResponseCode.ITEM_NOT_OWNED -> {
                    Log.d("TAG", "Acknowledgement failed with ITEM_NOT_OWNED")

                    billingClient?.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(
                            BillingClient.ProductType.SUBS
                        ).build()
                    ) {
                            billingQueryResult: BillingResult, purchases: List<Purchase> ->
                        if (billingQueryResult.responseCode == BillingResponseCode.OK) {
                            for (purchase in purchases) {
                                val token = purchase.purchaseToken
                                acknowledge(token)
                            }
                        }
                    }

                }

                in setOf(
                    BillingResponseCode.ERROR,
                    BillingResponseCode.SERVICE_DISCONNECTED,
                    BillingResponseCode.SERVICE_UNAVAILABLE
                ) -> {
                    Log.d(
                        "TAG", "Acknowledgement failed, but can be retried" +
                                " -- Response Code: ${it.responseCode}" +
                                " -- Debug Message: ${it.debugMessage}"
                    )

                    /*  Response is an element of TRANSIENT_ERRORS
                     *  TRANSIENT means that the operation could not be completed now,
                     *  but the client can resume the task later */

                    runBlocking {
                        exponentialRetry(maxTries, retryDelayMs, retryFactor) { acknowledge(purchaseToken) }
                    }
                }

                in setOf(
                    BillingResponseCode.BILLING_UNAVAILABLE,
                    BillingResponseCode.DEVELOPER_ERROR,
                    BillingResponseCode.FEATURE_NOT_SUPPORTED
                ) -> {
                    Log.e(
                        "TAG", "Acknowledgement failed and cannot be retried" +
                                " -- Response Code: ${it.responseCode}" +
                                " -- Debug Message: ${it.debugMessage}"
                    )

                    throw Exception("Failed to acknowledge the purchase!")

                    /*  Response is an element of PERMANENT
                     *  PERMANENT means that the operation was not successful and
                     *  shouldn't be retried */

                }

                else -> {}
            }
        }

    }

    /**
     * Returns the code unchanged, so the when branches compare raw integer response codes.
     */
    fun PlayBillingResponseCode(code: Int): Int {
        return code
    }

    /**
     * Registered in a property initializer so that the registration happens before the activity is
     * started; the result code is read and discarded.
     */
    var subscriptionResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.resultCode
    }

    /**
     * Shows the verifying container and the grey layer and hides the tick, so the tick appears
     * only through the done state.
     */
    override fun showProgress() {
        binding.verifyingPurchaseContainer.makeVisible()
        binding.greyLayout.makeVisible()
        binding.verifiedTick.hide()
    }

    /**
     * Hides the whole overlay, including the tick.
     */
    override fun hideProgress() {
        binding.verifyingPurchaseContainer.hide()
        binding.greyLayout.hide()
        binding.verifiedTick.hide()
    }

    private fun openEmailClient() {
        // ACTION_SENDTO with a mailto URI restricts the targets to apps that handle mailto links;
        // the recipient is also passed as a query parameter.
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:contact@support.example").buildUpon()
                .appendQueryParameter("subject", "Subscription Issue")
                .appendQueryParameter("to", "contact@support.example")
                .appendQueryParameter(
                    "body", "\n" +
                            "\n" +
                            "\n" +
                            "\n" +
                            "\n User : " +
                            "\nApp Version : 1.0.41" +
                            "\nDevice Model : " + Build.MANUFACTURER + " " + Build.MODEL.uppercase(
                        Locale.ROOT
                    ) +
                            "\nDevice OS : Android " + Build.VERSION.SDK_INT + " "
                )
                .build()
        }
        // The chooser lets the user pick an email app each time instead of using a saved default.
        startActivity(Intent.createChooser(emailIntent, "Send email..."))

    }

}
