/*
 * Drives the More tab of a signed-in user on a device built by AppDriver over a BackendStub, and
 * checks which intent each menu entry launches and everything that sign-out must undo. Each test
 * signs in with its own mobile number, so server calls can be matched as strings of the form "path
 * as number", and stop() ends the device after every test.
 */
package com.fenlatro.torribex.ui.main.more

import android.content.Intent
import app.util.PrefsStore
import com.fenlatro.torribex.AppDriver
import com.fenlatro.torribex.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.BackendStub
import java.io.File

/** The More tab of a signed-in user: its menu and sign-out. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MoreFragmentTest {
    /**
     * JUnit 4 creates a new instance of the class for each test method, so every test gets a fresh
     * stub and device.
     */
    private val server = BackendStub.start(0)
    private val d = AppDriver(server).device()

    @After fun stop() = d.stop()

    @Test
    fun `each menu item opens its screen`() {
        d.signIn("9800000001")
        d.openMore()
        // Set before the loop below, which clicks every entry from the More tab in turn and reads
        // only the last recorded start in d.started.
        d.follow = false
        // Keys are string resource names, which d.string turns into the visible label, and values
        // are activity class names relative to the app package; the key is also the assertion
        // message, so a failure names the menu entry.
        val screens = mapOf(
            "manage_profile" to "ui.main.more.profile.AppProfileActivity",
            "order_history" to "ui.userhistory.orderhistory.OrderHistoryActivity",
            "set_location" to "ui.changelocation.LocationActivity",
            "app_logs" to "ui.log_activities.UserLogsActivity",
            "tutorials" to "ui.activity.TutorialPlayerActivity",
            "faqs" to "ui.faq.AppFaqActivity",
            "language_cell_text" to "ui.applanguage.AppLanguageActivity",
            "permisson" to "ui.main.more.userpermission.AppPermissionActivity",
            "settings" to "ui.activity.AppSettingsActivity",
        )
        for ((item, screen) in screens) {
            d.clickText(d.string(item))
            assertEquals(item, "com.fenlatro.torribex.$screen", d.started.last().component?.className)
        }
        // Invite and contact are not launched directly: the recorded intent carries the real one
        // in EXTRA_INTENT, so the test unwraps it before checking its action.
        d.clickText(d.string("invite_a_friend"))
        assertEquals(Intent.ACTION_SEND, (d.started.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        d.clickText(d.string("contact_us"))
        val mail = d.started.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The data of the mail intent must contain the signed-in number, and it is shown in full
        // if the check fails.
        assertTrue(mail.data.toString(), mail.data.toString().contains("9800000001"))
    }

    @Test
    fun `sign out ends the session at the server, clears tables, session and files, and returns to login`() {
        d.signIn("9800000002")
        // A file is written under filesDir/Documents before sign-out, so that the later check
        // proves sign-out deletes the folder rather than finding it absent from the start.
        val docs = File(d.app.filesDir, "Documents").apply { mkdirs(); resolve("track.wav").writeText("x") }
        d.openMore()
        d.click(R.id.logout_text_btn)
        d.pressDialog() // Yes
        // Sign-out is asynchronous, so the test waits up to 5000 ms for the logged-in flag to
        // clear before it reads the success dialog.
        d.until(5000) { !PrefsStore.getBooleanDefaultFalse(d.app, "@Application:is_logged_in") }
        assertEquals(d.string("sign_out_successful_message_dialog"), d.pressDialog()) // OK

        assertTrue(server.calls().toString(), "auth/logout as 9800000002" in server.calls())
        assertFalse(PrefsStore.getBooleanDefaultFalse(d.app, "@Application:is_logged_in"))
        assertEquals(null, PrefsStore.getStringValue(d.app, "@Application:uuid"))
        assertFalse(docs.exists())
        // Query results come back as strings, so the empty table is compared as "0".
        assertEquals("0", d.query("select count(*) from user_entity")[0][0])
        assertEquals("com.fenlatro.torribex.ui.login.NewLoginActivity", d.showing.javaClass.name)
        assertTrue(d.showing.javaClass.name, d.fragments().any { it.javaClass.simpleName == "HomeLoginFragment" })
    }
}
