/*
 * Checks the survey WebView activity: it loads the URL passed in the movieCompleteSurvey extra and
 * finishes when a page ending at close.html is reported, or finishes at once when the extra is not
 * a valid URL.
 */
package com.fenlatro.torribex.ui.survey

import android.content.Intent
import android.webkit.WebView
import com.fenlatro.torribex.R
import com.fenlatro.torribex.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.BackendStub

/** The survey page the app opens after a screening. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SurveyActivityTest {
    private val server = BackendStub.start(0)
    private val d = AppDriver(server).device()

    @After fun stop() = d.stop()

    private fun survey(url: String) = d.start(Intent(d.app, SurveyActivity::class.java).putExtra("movieCompleteSurvey", url))

    @Test
    fun `the survey page opens and closes itself at close-html`() {
        d.signIn("9800000071")
        val url = server.baseUrl() + "survey.html"
        val activity = survey(url)
        val web = d.view<WebView>(R.id.survey_web_view)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertFalse(activity.isFinishing)

        // The page-finished callback is called directly on the shadow's client in place of a real
        // navigation, so the test does not depend on the WebView loading anything.
        shadowOf(web).webViewClient.onPageFinished(web, server.baseUrl() + "close.html")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `without a valid address the survey closes at once`() {
        d.signIn("9800000072")
        // The activity is already finishing when start returns.
        assertTrue(survey("not a url").isFinishing)
    }
}
