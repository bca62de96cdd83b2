/*
 * Calls the FirebaseNotification service's handlers directly under Robolectric and checks what
 * each push path leaves behind: saved preferences, a posted notification that opens a web page, or
 * a device registration with topic subscriptions. Each test first calls d.signIn with its own
 * number, builds the service, then passes it a RemoteMessage or a token. JUnit builds a new
 * instance for each test, so each test has its own stub server and its own d.
 */
package com.fenlatro.torribex.utils.service

import android.Manifest
import android.app.NotificationManager
import android.webkit.WebView
import app.util.PrefsStore
import com.fenlatro.torribex.R
import com.fenlatro.torribex.AppDriver
import com.fenlatro.torribex.ui.pushnotification.PushNotificationActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.BackendStub
import stubs.FirebaseMessagingStandIn

/** Push messages and the device's FCM registration. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FirebaseNotificationTest {
    private val server = BackendStub.start(0)
    private val d = AppDriver(server).device()

    @After fun stop() = d.stop()

    /**
     * create() runs the service's onCreate and get() returns the instance, so the handlers can be
     * called without a real message delivery.
     */
    private fun service() = Robolectric.buildService(FirebaseNotification::class.java).create().get()

    private fun message(vararg data: Pair<String, String>) = RemoteMessage.Builder("app@fcm").setData(mapOf(*data)).build()

    @Test
    fun `a subscriber message saves the subscription`() {
        d.signIn("9800000091")
        service().onMessageReceived(message("type" to "subscriber",
            "json_subscriber" to """{"is_subscribed":true,"plan_id":"monthly","plan_name":"Monthly","subscription_state":1,"expiration_date":"2030-01-01"}"""))

        val saved = PrefsStore.getStringValue(d.app, "SubscriptionData")!!
        // Only two values are checked, and the saved string is the failure message, so the stored
        // JSON layout can change without breaking this test.
        assertTrue(saved, saved.contains("Monthly") && saved.contains("2030-01-01"))
    }

    @Test
    fun `an influencer message shows a notification that opens the push page`() {
        d.signIn("9800000092")
        // POST_NOTIFICATIONS is a runtime permission from Android 13, so the test grants it before
        // the notification is posted.
        shadowOf(d.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val page = server.baseUrl() + "offer.html"
        service().onMessageReceived(message("type" to "influencer", "url" to page, "title" to "New premiere", "body" to "Watch tonight"))

        // Only this message's notification counts; work of an earlier test may still post its own.
        val shown = shadowOf(d.app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { shadowOf(it).contentTitle == "New premiere" }
        assertEquals("New premiere", shadowOf(shown).contentTitle.toString())
        // savedIntent is the Intent inside the PendingIntent, so its target can be checked and the
        // Intent reused without sending it.
        val opens = shadowOf(shown.contentIntent).savedIntent
        assertEquals(PushNotificationActivity::class.java.name, opens.component!!.className)

        d.start(opens)
        val loaded = shadowOf(d.view<WebView>(R.id.notification_web_view)).lastLoadedUrl
        // The loaded URL must be the message URL followed by a user query; only that prefix is
        // checked, so the user value is left open.
        assertTrue(loaded, loaded.startsWith("$page?user="))
    }

    @Test
    fun `a new FCM token is registered with the server and the topics subscribed`() {
        d.signIn("9800000093")
        service().onNewToken("fcm-token-1")
        // The registration may reach the server after onNewToken returns, so the test waits, with
        // a 3000 limit; the repeated check below prints the call list if the call never arrived.
        d.until(3000) { "auth/register-notification-devices as 9800000093" in server.calls() }

        assertTrue(server.calls().toString(), "auth/register-notification-devices as 9800000093" in server.calls())
        assertEquals("fcm-token-1", PrefsStore.getStringValue(d.app, "fcm_token"))
        assertEquals(listOf("and", "all", "en"), FirebaseMessagingStandIn.topics())
    }
}
