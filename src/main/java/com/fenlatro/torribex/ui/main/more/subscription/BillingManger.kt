/*
 * Wraps a Play Billing client for one product and ties it to a lifecycle owner. onCreate builds
 * the client and starts a connection, and the setup callback then queries either subscription or
 * one-time product details for productId, along with the user's one-time purchases. Results reach
 * the rest of the app only through productListener: the first product details, the full purchase
 * list, an existing purchase for productId, and newly completed purchases. Background work runs in
 * a private IO scope whose job is cancelled in onDestroy, which also ends the connection. Lost or
 * failed connections start a delayed retry loop with exponential backoff that rebuilds the client
 * on each attempt.
 */
package com.fenlatro.torribex.ui.main.more.subscription

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.util.AppLogger
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Registered as its own purchases-updated, state, product-details and purchases-response listener,
 * so every asynchronous billing answer arrives at the overrides at the bottom; with the default
 * empty productId no product-details query is made, but purchases are still queried.
 */
class BillingManger(
    private val context: Context,              // App context – used to create BillingClient
    val productListener: ProductListener,
    private val productType: ProductType = ProductType.SUBSCRIPTION,
    private val productId: String = "",
) : DefaultLifecycleObserver,
    PurchasesUpdatedListener,
    BillingClientStateListener,
    ProductDetailsResponseListener,
    PurchasesResponseListener {

    /* ------------------------------------------------------------------
     * Constants
     * ------------------------------------------------------------------ */
    companion object {
        /**
         * Upper bound of the loop in acknowledgePurchase only; the reconnection and launch retries
         * take their own counts as parameters.
         */
        private const val MAX_RETRY_ATTEMPT = 3
    }

    /* ------------------------------------------------------------------
     * Fields
     * ------------------------------------------------------------------ */
    private val TAG = "BillingManager"
    /**
     * Reassigned by createBillingClient, so any reconnection swaps in a new instance; every member
     * that reads it assumes onCreate has already run.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Parent of every coroutine started in viewModelScope, so cancelling it in onDestroy stops
     * pending retries, queries and purchase callbacks together.
     */
    private val viewModelJob = Job()
    private val viewModelScope = CoroutineScope(Dispatchers.IO + viewModelJob)
    /**
     * Held only by launchReconnection, so overlapping disconnect callbacks run their retry loops
     * one after another; the retries started from onBillingSetupFinished and onPurchasesUpdated do
     * not take it.
     */
    private val connectionMutex = Mutex()

    /**
     * The client must be built before the connect step, because connectBillingClient checks that
     * it is initialized.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        createBillingClient()
        // This Main-scope coroutine is not a child of viewModelJob, so onDestroy does not cancel
        // it.
        CoroutineScope(Dispatchers.Main).launch {
            connectBillingClient()
        }
    }

    /**
     * Cancelling first stops background work; the connection is ended only if the client reports
     * ready.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        viewModelJob.cancel()
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    /**
     * Starts the connection with this as listener only when the client is built and not yet ready,
     * so the result lands in onBillingSetupFinished and triggers the product and purchase queries.
     */
    private suspend fun connectBillingClient() {
        if (::billingClient.isInitialized) {
            if (!billingClient.isReady) {
                billingClient.startConnection(this)
            } else {
                AppLogger.debug(TAG, "ON_CREATE already connected")
            }
        } else {
            AppLogger.debug(TAG, "ON_CREATE already connected")
        }
    }

    /* ------------------------------------------------------------------
     * Connection helpers
     * ------------------------------------------------------------------ */
    private suspend fun connectToBillingService(): Boolean =
        suspendCancellableCoroutine { cont ->
            createBillingClient()
            // Both listener methods can fire for one connection attempt, but a continuation may be
            // resumed only once; the flag lets the first callback decide the result and ignores
            // any later one.
            var isResumed = false

            // Uses a private listener rather than this, so a successful reconnection here does not
            // rerun the queries in onBillingSetupFinished; it yields true only when setup returns
            // OK, and false on disconnection or any other code.
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (!isResumed) {
                        isResumed = true
                        cont.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK) { }
                    }
                }

                override fun onBillingServiceDisconnected() {
                    if (!isResumed) {
                        isResumed = true
                        cont.resume(false) { }
                    }
                }
            })
        }

    /**
     * Creates (or re-creates) the `BillingClient` instance.
     */
    private fun createBillingClient() {
        val params = PendingPurchasesParams.newBuilder()
            .enableOneTimeProducts()
            .build()

        // This stays the purchases listener on every rebuilt client, so onPurchasesUpdated
        // receives results from whichever instance launched the flow.
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(params)
            .build()
    }

    /**
     * Runs the retry loop on IO under the mutex; any exception from it is logged and swallowed, so
     * the coroutine ends quietly instead of propagating.
     */
    private fun launchReconnection() {
        viewModelScope.launch {
            connectionMutex.withLock {
                try {
                    retryBillingServiceConnection()
                } catch (e: Exception) {
                    AppLogger.error(
                        tag = "BillingManager",
                        message = "Error while reconnecting to billing service: ",
                        throwable = e
                    )
                }
            }
        }
    }

    /* ------------------------------------------------------------------
     * Product details helpers
     * ------------------------------------------------------------------ */
    private fun postProductDetails(productDetailsList: List<ProductDetails>) {
        // Only the first element is reported, and only when its type is subscription or in-app; an
        // empty list or any other type produces no callback.
        if (productDetailsList.isNotEmpty()) {
            val productDetails = productDetailsList[0]
            val productType = productDetails.productType
            if (productType == BillingClient.ProductType.SUBS || productType == BillingClient.ProductType.INAPP) {
                productListener.onProductDetailsReceived(productDetailsList[0])
            }
        }
    }

    /**
     *  Processes and logs the list of product details.
     *
     *  If the provided list is empty, logs an error and uses an empty list.
     *  Calls [postProductDetails] with the final list of product details.
     */
    private fun processProductDetails(productDetailsList: List<ProductDetails>) {
        // An empty result is logged as an error and still passed on, and postProductDetails then
        // sends nothing.
        val safeList = productDetailsList.orEmpty().also {
            if (it.isEmpty()) {
                AppLogger.error(
                    TAG,
                    "processProductDetails: Expected , " +
                            "Found null ProductDetails. " +
                            "Check to see if the products you requested are correctly published " +
                            "in the Google Play Console."
                )
            }
        }
        postProductDetails(safeList)
    }

    /**
     *  Passes the user's purchases to the listener and reports the first purchase
     *  that matches the product ID, if any.
     * **/
    private fun processPurchases(googlePurchase: List<Purchase>?) {
        // A null or empty result still calls the listener with an empty list, so the listener
        // hears back on every query even when nothing is owned.
        if (googlePurchase.isNullOrEmpty()) {
            productListener.getAllGoogleInAppPurchases(emptyList())
            return
        }
        productListener.getAllGoogleInAppPurchases(googlePurchase)
        // Example: with productId "pro" and purchases for ["pro"] and ["other"], both are
        // forwarded first, then only the ["pro"] purchase is reported as an existing one; if
        // several match, the first in list order wins.
        val matchingPurchases = googlePurchase.filter { it.products.contains(productId) }
        if (matchingPurchases.isNotEmpty()) {
            productListener.oldPurchaseStatus(matchingPurchases.first())
        } else {
            AppLogger.debug(TAG, "No purchases found for productId: $productId")
        }
    }

    /* ------------------------------------------------------------------
     * Purchase query helpers
     * ------------------------------------------------------------------ */
    private suspend fun queryOneTimeProductDetails() {
        // Asks for details of productId as an in-app product; the answer arrives in
        // onProductDetailsResponse because this is passed as the listener.
        val queryPurchasesParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
            ).build()

        billingClient.queryProductDetailsAsync(queryPurchasesParams, this)
    }

    private fun queryOneTimeProductPurchases() {
        // When the client is not ready it logs and starts a connection, then issues the query
        // immediately; the answer comes back to onQueryPurchasesResponse.
        if (!billingClient.isReady) {
            AppLogger.error(TAG, "queryOneTimeProductPurchases: BillingClient is not ready")
            billingClient.startConnection(this)
        }
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
            this
        )
    }

    private suspend fun querySubscriptionDetails() {
        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)

        // Uses the suspending queryProductDetails extension, so the result is handled inline here
        // rather than in onProductDetailsResponse; both paths apply the same branching.
        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params.build())
        }

        // BillingResponse wraps the raw code, and its properties select the branch: details are
        // forwarded on OK, and every other outcome is only logged.
        val responseCode = BillingResponse(productDetailsResult.billingResult.responseCode)
        val debugMessage = productDetailsResult.billingResult.debugMessage
        val productDetailsList = productDetailsResult.productDetailsList.orEmpty()

        when {
            responseCode.isOk -> {
                processProductDetails(productDetailsList)
            }
            responseCode.isTerribleFailure -> {
                AppLogger.debug(
                    tag = TAG,
                    message = "onProductDetailsResponse - Unexpected error: $responseCode $debugMessage"
                )
            }
            else -> {
                AppLogger.error(
                    tag = TAG,
                    message = "onProductDetailsResponse: $responseCode $debugMessage"
                )
            }
        }
    }

    /* ------------------------------------------------------------------
     * Purchase flow
     * ------------------------------------------------------------------ */
    /**
     * Attempts to reconnect to the Billing client with a retry mechanism, up to a maximum number of retries.
     * The delay between retries increases exponentially with each attempt based on a specified backoff factor.
     *
     * @param maxRetries Maximum number of reconnection attempts.
     * @param delayMillis Initial delay in milliseconds before the first reconnection attempt.
     * @param backoffFactor Multiplier to increase the delay after each failed attempt.
     */
    private suspend fun retryBillingServiceConnection(
        maxRetries: Int = 3,
        delayMillis: Long = 2000L, // initial delay of 2 seconds
        backoffFactor: Double = 2.0 // exponential backoff multiplier
    ) {
        var retryCount = 0
        var currentDelay = delayMillis
        // With the defaults, attempts follow waits of 2000, 4000 and 8000 ms, so the loop gives up
        // about 14 s plus connection time after it starts; each attempt rebuilds the client
        // through connectToBillingService.
        while (retryCount < maxRetries) {
            delay(currentDelay)

            val success = connectToBillingService()
            if (success) {
                AppLogger.debug(
                    tag = "BillingManager",
                    message = "Reconnected to billing service on attempt ${retryCount + 1}"
                )
                return
            }
            retryCount++
            AppLogger.debug(
                tag = "BillingManager",
                message = "Reconnection attempt $retryCount failed. Retrying..."
            )
            // The product is truncated to Long; with factor 2.0 the delay doubles after each
            // failure.
            currentDelay = (currentDelay * backoffFactor).toLong()
        }
        AppLogger.error(
            tag = "BillingManager",
            message = "Failed to reconnect to billing service after $maxRetries attempts."
        )
    }

    /**
     * Launches the billing flow for a Billing client to initiate a purchase.
     * Retries up to a specified number of times with a delay between retries if the client is not ready.
     *
     * @param activity The activity that initiates the billing flow.
     * @param billingFlowParams Parameters specifying product details for the purchase.
     * @param maxRetries Maximum number of retry attempts if the client is not ready.
     * @param retryDelayMillis Delay in milliseconds between retry attempts.
     */
    private suspend fun retryLaunchBillingFlow(
        activity: Activity,
        billingFlowParams: BillingFlowParams,
        maxRetries: Int,
        retryDelayMillis: Long
    ) {
        var attempt = 0

        while (attempt < maxRetries) {
            // The wait comes before each readiness check, so even the first attempt is delayed;
            // with the values launchBillingFlow passes, the checks happen at 2, 4 and 6 seconds.
            delay(retryDelayMillis)
            attempt++
            if (billingClient.isReady) {
                // Calls the public launchBillingFlow, and the code it returns is discarded here.
                launchBillingFlow(activity, billingFlowParams)
                return
            }
        }

        AppLogger.error(
            TAG,
            "retryLaunchBillingFlow: BillingClient not ready after retry attempts"
        )
    }


    /* ------------------------------------------------------------------
     * Public API
     * ------------------------------------------------------------------ */

    /**
     * Acknowledges a purchase using the provided purchase token with retry handling.
     *
     * @param purchaseToken The token associated with the purchase that needs acknowledgment.
     */
    suspend fun acknowledgePurchase(purchaseToken: String): Boolean {
        // Built once and reused for every attempt.
        val ackPurchaseResult = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        // Perform the acknowledgment with retry logic
        for (retry in 1..MAX_RETRY_ATTEMPT) {
            // Bridges the callback into the loop; the coroutine stays suspended until the listener
            // answers.
            val bResult = suspendCoroutine { continuation ->
                billingClient.acknowledgePurchase(ackPurchaseResult, object : AcknowledgePurchaseResponseListener {
                    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                        continuation.resume(billingResult)
                    }
                })
            }
            val responseCode = BillingResponse(bResult.responseCode)
            when {
                responseCode.isOk -> {
                    AppLogger.debug(TAG, "Acknowledge success - token: $purchaseToken")
                    return true
                }

                // This outcome counts as success and is logged as the token already being owned.
                responseCode.canFailGracefully -> {
                    AppLogger.debug(
                        TAG,
                        "Token $purchaseToken is already owned."
                    )
                    return true
                }

                responseCode.isRecoverableError -> {
                    // Example: retries 1, 2 and 3 wait 1000, 2000 and 4000 ms; the wait also
                    // follows the last failed attempt, before the method returns false.
                    val backOff = 2.0.pow(retry).toLong() * 500L  // Exponential backoff
                    delay(backOff)
                    // No retry message on the last attempt, because the loop ends right after it.
                    if (retry < MAX_RETRY_ATTEMPT) {
                        AppLogger.error(
                            TAG,
                            "Retrying($retry) to acknowledge for token $purchaseToken - code: $responseCode, message: ${bResult.debugMessage}"
                        )
                    }
                }

                // Permanent failures leave the loop at once; a code that matches none of the
                // branches moves straight to the next attempt without waiting.
                responseCode.isNonrecoverableError || responseCode.isTerribleFailure -> {
                    AppLogger.error(
                        TAG,
                        "Failed to acknowledge for token $purchaseToken - code: ${bResult.responseCode}, message: ${bResult.debugMessage}"
                    )
                    break // permanent failure
                }
            }
        }
        // Reached after a permanent failure, or after every attempt has returned a recoverable
        // error or an unmatched code.
        AppLogger.error(TAG, "Failed to acknowledge the purchase!")
        return false
    }

    /**
     * Launches the billing flow to initiate a purchase.
     *
     * If the billing client is not ready, it also starts a delayed retry of the launch.
     *
     * @param activity The activity that initiates the billing flow.
     * @param billingFlowParams Parameters specifying product details for the purchase.
     * @return An integer response code indicating the status of the purchase launch.
     */
    fun launchBillingFlow(
        activity: Activity,
        billingFlowParams: BillingFlowParams
    ): Int {
        // When the client is not ready this schedules retryLaunchBillingFlow in the background but
        // still calls the client right away, so the returned code reflects that immediate call,
        // not the scheduled retry.
        if (!billingClient.isReady) {
            viewModelScope.launch {
                retryLaunchBillingFlow(
                    activity = activity,
                    billingFlowParams = billingFlowParams,
                    maxRetries = 3,
                    retryDelayMillis = 2000L
                )
            }
        }
        val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage

        return responseCode
    }

    /* ------------------------------------------------------------------
     * Billing client callbacks
     * ------------------------------------------------------------------ */
    override fun onBillingServiceDisconnected() {
        // Reconnects through the mutex-guarded loop, which builds fresh clients rather than
        // calling startConnection on the current one.
        AppLogger.debug("BillingManager", "Billing service disconnected. Attempting to reconnect...")
        launchReconnection()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        // On OK the queries run in the background scope; any other code starts the backoff loop
        // directly, outside the mutex.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            viewModelScope.launch {
                // Details are queried only for a non-blank productId, and productType chooses
                // between the subscription and in-app paths.
                if (productId.isNotBlank()) {
                    when (productType) {
                        ProductType.SUBSCRIPTION -> {
                            querySubscriptionDetails()
                        }

                        ProductType.IN_APP -> {
                            onBillingServiceDisconnected()
                            queryOneTimeProductDetails()
                        }
                    }
                }
                // One-time purchases are queried after every successful setup, whatever
                // productType is and even when productId is blank.
                queryOneTimeProductPurchases()
            }
        } else {
            viewModelScope.launch {
                retryBillingServiceConnection()
            }
        }
    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    ) {
        // Same classification as in querySubscriptionDetails: OK details are processed, the
        // terrible-failure branch does nothing, and other codes are logged.
        val responseCode = BillingResponse(billingResult.responseCode)
        val debugMessage = billingResult.debugMessage

        when {
            responseCode.isOk -> {
                processProductDetails(productDetailsList)
            }

            responseCode.isTerribleFailure -> {
                // These response codes are not expected.
            }

            else -> {
                AppLogger.error(TAG, "onProductDetailsResponse: $responseCode $debugMessage")
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        AppLogger.debug(TAG, "${billingResult.responseCode}  $list")
        // The raw codes are matched directly: -1 starts the reconnection loop, 0 reports the first
        // purchase in the list as new, 7 is only logged, and any other code gets nothing beyond
        // the debug log above.
        when (billingResult.responseCode) {
            -1 -> {
                viewModelScope.launch {
                    retryBillingServiceConnection()
                }
            }

            0 -> viewModelScope.launch {
                // Only the first purchase is forwarded; a null list sends nothing.
                list?.get(0)?.let {
                    val purchaseToken = it.purchaseToken
                    productListener.newPurchaseDetected(it)
                }
            }

            7 -> AppLogger.debug(TAG, "already owned  $list")
        }
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchasesList: MutableList<Purchase>
    ) {
        // Answer to queryOneTimeProductPurchases, which asks for in-app purchases only, so
        // subscriptions never reach processPurchases from here.
        processPurchases(purchasesList)
    }
}
