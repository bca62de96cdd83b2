/*
 * Covers the plans page and the manage-subscription screen against the stub. With billing never
 * paid, tapping subscribe must leave the plans page open, call no verify-purchase endpoint and
 * store no SubscriptionData; the manage screen then shows empty plan fields and no cancel button.
 * With a subscription granted at the stub, the manage screen shows it, and cancelling goes through
 * the server's Google cancel endpoint and closes the screen.
 */
package com.fenlatro.torribex.ui.subscription

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.PrefsStore
import com.fenlatro.torribex.R
import com.fenlatro.torribex.AppDriver
import com.fenlatro.torribex.ui.main.more.subscription.SubscriptionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.BackendStub

/** The plans page and the manage-subscription screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubscriptionTest {
    private val server = BackendStub.start(0)
    private val d = AppDriver(server).device()

    @After fun stop() = d.stop()

    @Test
    fun `the plans page shows and unpaid billing subscribes nothing`() {
        d.signIn("9800000081")
        // d.start returns the started activity, which is kept so its finishing state can be
        // checked later.
        val plans = d.start(Intent(d.app, SubscriptionActivity::class.java))
        d.idle(2000)
        d.click(R.id.subscription_button)
        d.idle(2000)

        assertFalse(plans.isFinishing)
        assertTrue(d.view<View>(R.id.subscription_button).isShown)
        // The "?: 0" fallback treats a missing adapter the same as an empty list.
        assertEquals(0, d.view<RecyclerView>(R.id.subscription_recycler_view).adapter?.itemCount ?: 0)
        assertTrue(server.calls().toString(), server.calls().none { it.startsWith("iap/subscriptions/verify-purchase") })
        assertNull(PrefsStore.getStringValue(d.app, "SubscriptionData"))
        d.start(Intent(d.app, ManageSubscriptionActivity::class.java))
        d.idle(2000)
        // All three plan fields must be empty text when no subscription exists.
        assertEquals(listOf("", "", ""), listOf(R.id.plan_name, R.id.plan_duration, R.id.plan_status).map { d.view<TextView>(it).text.toString() })
        assertFalse(d.view<View>(R.id.cancel_subscription).isShown)
    }

    @Test
    fun `a granted subscription shows and is cancelled through the server`() {
        d.signIn("9800000082")
        // The grant is made before the manage screen starts, so the screen's first load already
        // sees it.
        server.grantSubscription("9800000082", "monthly")
        d.start(Intent(d.app, ManageSubscriptionActivity::class.java))
        d.until(2000) { d.view<TextView>(R.id.plan_status).text == "Active" }
        assertEquals("monthly", d.view<TextView>(R.id.plan_name).text.toString())
        assertEquals("Active", d.view<TextView>(R.id.plan_status).text.toString())

        assertTrue(d.view<View>(R.id.cancel_subscription).isShown)
        d.click(R.id.cancel_subscription)
        // single() also requires exactly one cancel sheet to be open.
        val sheet = d.fragments().single { it is com.fenlatro.torribex.ui.main.more.subscription.CancelSubscriptionSheet }
        sheet.requireView().findViewById<View>(R.id.cancel_subscription_btn).performClick()
        d.until(2000) { "iap/subscriptions/cancelled/google as 9800000082" in server.calls() }
        assertTrue(server.calls().toString(), "iap/subscriptions/cancelled/google as 9800000082" in server.calls())
        d.pressDialog() // "Subscription Cancelled Successfully!", OK
        // Answering the success dialog closes the manage screen.
        assertTrue(d.showing.isFinishing)
    }
}
