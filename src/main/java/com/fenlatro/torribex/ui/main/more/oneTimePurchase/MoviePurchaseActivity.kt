/*
 * Sells one in-app product through BillingManger, which this activity creates with a product id
 * and registers as a lifecycle observer. The flow runs through the ProductListener callbacks:
 * onProductDetailsReceived stores the product details and labels the button, and a later tap
 * builds BillingFlowParams from those details and launches the billing flow. When a new purchase
 * is reported, it is shown and then acknowledged after a short wait. Purchases that already
 * existed are only displayed. Each callback updates the UI inside lifecycleScope, so that work
 * stops when the activity is destroyed.
 */
package com.fenlatro.torribex.ui.main.more.oneTimePurchase

import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.fenlatro.torribex.R
import com.fenlatro.torribex.ui.common.SafeLocaleActivity
import com.fenlatro.torribex.ui.main.more.subscription.BillingManger
import com.fenlatro.torribex.ui.main.more.subscription.ProductListener
import com.fenlatro.torribex.ui.main.more.subscription.ProductType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.setOnClickListenerBlock

class MoviePurchaseActivity : SafeLocaleActivity(), ProductListener {
    lateinit var btn: Button
    /**
     * Stays null until onProductDetailsReceived runs, so button taps before that do nothing.
     */
    private var productDetails: ProductDetails? = null
    lateinit var text: TextView
    /**
     * Holds the token of the most recent new or old purchase callback, and this activity only ever
     * writes it.
     */
    private var purchaseToken: String? = null

    lateinit var billingManager: BillingManger


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_movie_purchase)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        text = findViewById(R.id.text)

        // Adding the manager as an observer lets it react to this activity's lifecycle events; the
        // same instance is removed in onDestroy.
        billingManager = BillingManger(this,this,ProductType.IN_APP,"movie_test_product_id")
        lifecycle.addObserver(billingManager)

        btn = findViewById(R.id.buy_btn)
        btn.setOnClickListenerBlock {
            // The let block skips the whole flow while the details are still null, so no billing
            // dialog can open with missing product data.
            productDetails?.let { details ->
                Log.e("buySubscription", "if case")
                val productDetailsParamsList =
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(details)
                            .build()
                    )

                val billingFlowParams =
                    BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build()

                // Launch the billing flow
                billingManager.launchBillingFlow(this, billingFlowParams)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(billingManager)

    }
    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun getAllGoogleInAppPurchases(purchasesList: List<Purchase>) {}

    override fun newPurchaseDetected(purchase: Purchase) {
        // The block runs on the main dispatcher of lifecycleScope, so the TextView update is made
        // on the UI thread.
        lifecycleScope.launch {
            Log.e("MovieScreen", purchase.toString())
            purchaseToken = purchase.purchaseToken
            text.text = purchase.toString()
            Log.e("newPurchaseDetected", purchase.toString())
            // If the activity is destroyed during this two-second wait, the coroutine is cancelled
            // and acknowledgePurchase is not reached.
            delay(2000)
            billingManager.acknowledgePurchase(purchase.purchaseToken)
        }
    }

    /**
     * Unlike newPurchaseDetected, this callback records and shows the purchase but does not call
     * acknowledgePurchase.
     */
    override fun oldPurchaseStatus(oldPurchase: Purchase) {
        lifecycleScope.launch {
            Log.e("MovieScreen", oldPurchase.toString())
            purchaseToken = oldPurchase.purchaseToken
            text.text = oldPurchase.toString()
            Log.e("oldPurchaseStatus", oldPurchase.toString())

        }
    }


    override fun onProductDetailsReceived(purchases: ProductDetails) {
        lifecycleScope.launch {
            productDetails = purchases
            Log.e("MovieScreen", "onProductDetailsReceived--> ${purchases}")
            // For a product without one-time offer details, formattedPrice is null and orEmpty
            // turns the label into just "Buy ".
            btn.text = "Buy ${purchases.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty()}"
            text = findViewById(R.id.text)
            text.text = "changed"
            text.text = purchases.toString()

        }
    }


}
