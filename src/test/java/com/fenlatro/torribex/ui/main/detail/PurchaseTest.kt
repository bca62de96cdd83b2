/*
 * Exercises the paid-soundtrack path for Night Market, movie 102. Picking a show and its track
 * opens MoviePurchaseSheet, whose button goes to BillingClient, and the resulting purchase is
 * written to Room and verified with the backend. BillingClient's testProducts and testPurchase set
 * what the store offers and returns. stop() resets them before stopping the app, so one test's
 * store does not reach the next. The first test covers a sheet with no product on offer and then
 * an unverified purchase that leaves the film locked. The second grants the purchase on the server
 * and expects it unlocked and FerryService started.
 */
package com.fenlatro.torribex.ui.main.detail

import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.fenlatro.torribex.AppDriver
import com.fenlatro.torribex.R
import com.fenlatro.torribex.utils.ferry.FerryService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A paid film's soundtrack asked for: the purchase sheet, the store's answer, the backend's verification. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PurchaseTest {

    private val app = AppDriver().device().apply { signIn("9800000042"); follow = false }

    @After fun stop() {
        // Clears the store's products and purchase before the app stops.
        BillingClient.reset()
        app.stop()
    }

    /** The store of a test's own: Night Market's soundtrack on offer, and the purchase of it. */
    private fun storeSellsNightMarket() {
        // A single in-app product, movie_102. 99 000 000 micros is 99 units, and the sheet is
        // expected to show it as ₹99.00.
        BillingClient.testProducts = listOf(ProductDetails("""{"productId":"movie_102","type":"inapp","name":"Night Market",
            "oneTimePurchaseOfferDetails":{"formattedPrice":"₹99.00","priceAmountMicros":99000000,"priceCurrencyCode":"INR"}}"""))
        // purchaseState is 0 and acknowledged is false. The token token-102 is the value the Room
        // tables are checked for below.
        BillingClient.testPurchase = Purchase("""{"orderId":"GPA.3301","productId":"movie_102","purchaseTime":1700000000000,
            "purchaseState":0,"purchaseToken":"token-102","acknowledged":false}""", "signature")
    }

    /** Picks tomorrow's 05:45 PM show of Night Market and its English soundtrack; returns the purchase sheet. */
    private fun askForSoundtrack(): MoviePurchaseSheet {
        // Reuses the detail fragment left by an earlier call in the same test instead of opening
        // the film again.
        val detail = app.fragments().filterIsInstance<DetailFragment>().lastOrNull() ?: app.openFilm("Night Market")
        val tracks = app.pickShow(detail, "05:45 PM")
        // The track sheet's parent is the showtimes fragment, and its child fragment manager holds
        // the purchase sheet.
        val showtimes = tracks.parentFragment!!
        tracks.dialog!!.findViewById<View>(R.id.action_download).performClick()
        app.idle(3000)
        // single fails if the purchase sheet did not open or opened more than once.
        return showtimes.childFragmentManager.fragments.filterIsInstance<MoviePurchaseSheet>().single()
    }

    private fun sheetTexts(sheet: MoviePurchaseSheet) = app.texts(sheet.dialog!!.window!!.decorView)

    /**
     * Drains Robolectric's queue of started services. Each read removes what it returns, so a
     * later call sees only services started since.
     */
    private fun ferryAsked() = generateSequence { org.robolectric.Shadows.shadowOf(app.app).nextStartedService }
        .any { it.component?.className == FerryService::class.java.name }

    @Test
    fun `a paid film asks for purchase and stays locked while unpaid`() {
        val sheet = askForSoundtrack()
        assertTrue(sheetTexts(sheet).contains(app.app.getString(R.string.buy_soundtrack)))
        // With no product offered, pressing the sheet's button records no purchase.
        sheet.requireView().findViewById<View>(R.id.cancel_subscription_btn).performClick()
        app.idle(3000)
        assertEquals(emptyList<Any>(), app.query("SELECT * FROM google_play_purchases"))
        // Not now closes the first sheet so the next askForSoundtrack opens a fresh one.
        sheet.requireView().findViewById<View>(R.id.not_now_btn).performClick()
        app.idle(500)

        storeSellsNightMarket()
        val priced = askForSoundtrack()
        // Waits until the store's formatted price reaches the button text.
        app.until { sheetTexts(priced).contains("Buy for ₹99.00") }
        priced.requireView().findViewById<View>(R.id.cancel_subscription_btn).performClick()
        // The purchase is verified five times, its waits doubling from 1 s of real time.
        app.until(60_000, realTime = true) { app.dialogTexts().contains(app.app.getString(R.string.transaction_processing)) }

        assertTrue(app.dialogTexts().contains(app.app.getString(R.string.transaction_processing)))
        // The purchase is stored with its token and product, and an acknowledgment row for movie
        // 102 stays pending.
        assertEquals(listOf(listOf("token-102", "movie_102")), app.query("SELECT platformPurchaseId, productId FROM google_play_purchases"))
        assertEquals(listOf(listOf("102", "token-102")), app.query("SELECT movie_id, purchase_token FROM movie_purchase_acknowledgment"))
        // purchaseStatus stays "0", so the film remains locked, and no FerryService start was
        // asked for.
        assertEquals("0", app.query("SELECT purchaseStatus FROM movie_purchase WHERE movie_id = '102'")[0][0])
        assertTrue(!ferryAsked())
    }

    @Test
    fun `a purchase the backend verifies is kept in Room and unlocks the soundtrack`() {
        storeSellsNightMarket()
        val sheet = askForSoundtrack()
        app.until { sheetTexts(sheet).contains("Buy for ₹99.00") }
        // The grant is set on the server before the purchase, so the backend's verification
        // succeeds.
        app.server.grantPurchase("9800000042", "102")

        sheet.requireView().findViewById<View>(R.id.cancel_subscription_btn).performClick()
        // purchaseStatus "1" marks the verified purchase. The extra 3 s lets the steps after it
        // run.
        app.until { app.query("SELECT purchaseStatus FROM movie_purchase WHERE movie_id = '102'")[0][0] == "1" }
        app.idle(3000)

        // Once verified, no acknowledgment row is left pending, and FerryService has been started.
        assertEquals(emptyList<Any>(), app.query("SELECT * FROM movie_purchase_acknowledgment"))
        assertTrue(ferryAsked())
    }
}
