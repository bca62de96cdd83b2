/*
 * Covers watch history, order history and the logs page. The watch test first makes the user fetch
 * a track through a Retrofit ApiService built on the app's base URL with signed params, so the
 * stub has something to report from user/history. Order history and logs are WebViews whose loaded
 * URLs must point at the stub's order.php and activity.php with an ac parameter, and the test then
 * reads those pages directly.
 */
package com.fenlatro.torribex.ui.userhistory

import android.webkit.WebView
import api.ApiService
import app.util.buildSignedParams
import com.fenlatro.torribex.R
import com.fenlatro.torribex.AppDriver
import com.fenlatro.torribex.utils.EncryptionUtil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.BackendStub
import java.net.URL

/** Watch history, order history and the logs page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class UserHistoryTest {
    private val server = BackendStub.start(0)
    private val d = AppDriver(server).device()

    @After fun stop() = d.stop()

    @Test
    fun `watch history lists what the user fetched, from user-history`() {
        d.signIn("9800000061")
        // The user fetches the free film's track for a screening, through the app's API and session.
        val api = Retrofit.Builder().baseUrl(EncryptionUtil.getBaseUrlSafe()).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        val body = JSONObject().put("content_id", "101").put("lang", "en").put("theater_name", "Regal Plaza")
        // runBlocking is needed because the API call is a suspend function, and the signed params
        // are asserted non-null.
        runBlocking { api.fetchDownloadContent(buildSignedParams(d.app, body, "track/get-valid-url")!!) }

        d.start(android.content.Intent(d.app, AppHistoryActivity::class.java))
        d.until(2000) { "The Lighthouse Keeper" in d.texts() }
        assertTrue(d.texts().toString(), "The Lighthouse Keeper" in d.texts())
        assertTrue(server.calls().toString(), "user/history as 9800000061" in server.calls())
    }

    @Test
    fun `with nothing watched the empty view shows`() {
        d.signIn("9800000062")
        d.start(android.content.Intent(d.app, AppHistoryActivity::class.java))
        // The empty view only appears once loading is done, so the test waits for it to be shown.
        d.until(2000) { d.showing.findViewById<android.view.View>(R.id.no_history_view).isShown }
        assertTrue(d.view<android.view.View>(R.id.no_history_view).isShown)
    }

    @Test
    fun `order history and logs pages open at the stand-in with the user's session`() {
        d.signIn("9800000063")
        // The purchase is granted before the More tab opens, so the order page has an entry to
        // show.
        server.grantPurchase("9800000063", "102")
        d.openMore()
        val main = d.showing
        d.clickText(d.string("order_history"))
        val orders = shadowOf(d.view<WebView>(R.id.webview)).lastLoadedUrl
        // The showing activity is set back to the main screen, so the next menu click goes to the
        // More tab and not to the order page.
        d.showing = main
        d.clickText(d.string("app_logs"))
        val logs = shadowOf(d.view<WebView>(R.id.webview)).lastLoadedUrl

        assertTrue(orders, orders.startsWith(server.baseUrl() + "order.php?ac="))
        assertTrue(logs, logs.startsWith(server.baseUrl() + "activity.php?ac="))
        // Each page is fetched from the stub over the URL the WebView loaded, checking content the
        // stub serves for this session.
        assertTrue(URL(orders).readText().contains("Night Market"))
        assertTrue(URL(logs).readText().contains("Activity"))
    }
}
