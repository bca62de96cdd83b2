/*
 * Drives the app language screen on a Robolectric device against a backend stub. It checks that a
 * chosen language is stored, sent as messaging topics and applied after a restart, and that an
 * offline choice is refused. Each test signs in its own number and reaches the screen through More
 * and the language cell's string resource. The stub is created first and handed to the driver, so
 * the tests read its call log directly.
 */
package com.fenlatro.torribex.ui.applanguage

import android.view.View
import app.util.PrefsStore
import com.fenlatro.torribex.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.BackendStub
import stubs.FirebaseMessagingStandIn

/** The app language screen opened from the More tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLanguageTest {
    private val server = BackendStub.start(0)
    private val d = AppDriver(server).device()

    @After fun stop() = d.stop()

    @Test
    fun `a chosen language is saved, sent as topics and the app restarts in it`() {
        d.signIn("9800000021")
        d.openMore()
        d.clickText(d.string("language_cell_text"))
        d.clickText("عربى")
        // Polls the stub's call log for up to 3000 ms, so the checks below run only after the
        // topics call has been seen or the wait has run out.
        d.until(3000) { "auth/update/topics as 9800000021" in server.calls() }

        assertEquals("ar", PrefsStore.getStringValue(d.app, "user_language"))
        // Repeats the awaited check so that a timeout fails here, with the whole call log as the
        // failure message.
        assertTrue(server.calls().toString(), "auth/update/topics as 9800000021" in server.calls())
        assertEquals(listOf("ar"), FirebaseMessagingStandIn.topics())
        assertEquals("com.fenlatro.torribex.ui.main.MainActivity", d.showing.javaClass.name)
        // The restarted main screen must itself carry Arabic as its first locale and a
        // right-to-left layout, not just the stored preference.
        assertEquals("ar", d.showing.resources.configuration.locales[0].language)
        assertEquals(View.LAYOUT_DIRECTION_RTL, d.showing.resources.configuration.layoutDirection)
    }

    @Test
    fun `offline a language choice is refused and nothing changes`() {
        d.signIn("9800000022")
        d.openMore()
        d.clickText(d.string("language_cell_text"))
        // Connectivity is cut only after the language screen is open, so the refusal has to come
        // from the choice itself.
        d.online(false)
        d.clickText("हिंदी")

        assertEquals(d.string("internet_is_required_message_dialog"), d.pressDialog())
        assertEquals("com.fenlatro.torribex.ui.applanguage.AppLanguageActivity", d.showing.javaClass.name)
        // Checked with inequality because the test never sets the stored language before the
        // choice.
        assertTrue(PrefsStore.getStringValue(d.app, "user_language") != "hi")
        assertTrue(server.calls().none { it.startsWith("auth/update/topics") })
        assertEquals(emptyList<String>(), FirebaseMessagingStandIn.topics())
    }
}
