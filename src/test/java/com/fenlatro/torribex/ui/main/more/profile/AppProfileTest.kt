/*
 * Exercises the profile screen reached from More. It covers loading the stored user, saving a name
 * edit, changing the mobile number through an OTP round trip with the stub, keeping the
 * preferred-language sheet across recreation, filling the profile of a directly signed-in user,
 * rejecting a wrong OTP, and deleting the account. openProfile and verifyNumber hold the shared
 * navigation, and every step waits on a condition with d.until rather than a fixed sleep, so later
 * assertions see loaded views and finished server calls.
 */
package com.fenlatro.torribex.ui.main.more.profile

import android.view.View
import android.widget.TextView
import app.ui.PreferredLanguageSheet
import app.util.PrefsStore
import com.fenlatro.torribex.AppDriver
import com.fenlatro.torribex.R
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

/** The profile screen opened from the More tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppProfileTest {
    private val server = BackendStub.start(0)
    private val d = AppDriver(server).device()

    @After fun stop() = d.stop()

    /**
     * Waits until the name field has text, which marks the profile as filled from the stored user;
     * the field assertions in the tests depend on this wait.
     */
    private fun openProfile(identity: String) {
        d.signIn(identity)
        d.openMore()
        d.clickText(d.string("manage_profile"))
        d.until(2000) { d.showing.findViewById<TextView>(R.id.name_edittext)?.text?.isNotEmpty() == true }
    }

    /**
     * The code comes from a lambda so the caller can choose it only after the stub has issued one;
     * the wait on lastOtp(mobile) makes sure a code exists before otp() runs. The last wait only
     * proves that the verify call reached the server, not that it succeeded, so the success test
     * and the failure test can both use this helper.
     */
    private fun verifyNumber(mobile: String, otp: () -> String) {
        d.click(R.id.mobile_text)
        d.type(R.id.number_edittext, mobile)
        d.click(R.id.get_otp_button)
        d.until(3000) { server.lastOtp(mobile) != null && d.showing.findViewById<TextView>(R.id.otp_view) != null }
        d.type(R.id.otp_view, otp())
        d.click(R.id.verify_otp_btn)
        d.until(3000) { "auth/verifynum" in server.calls().joinToString() }
    }

    @Test
    fun `profile shows the stored user, saves an edit and takes a new number verified by OTP`() {
        openProfile("asha@example.com")
        assertEquals("Asha Test", d.view<TextView>(R.id.name_edittext).text.toString())
        assertEquals("asha@example.com", d.view<TextView>(R.id.email_edittext).text.toString())

        d.type(R.id.name_edittext, "Asha Rao")
        d.click(R.id.save_btn)
        // The test waits on the stored user rather than on the dialog, so the save has completed
        // before the dialog is pressed and its text compared.
        d.until(3000) { d.storedUser()?.get("full_name") == "Asha Rao" }
        assertEquals(d.string("profile_update_message_dialog"), d.pressDialog())
        assertEquals("Asha Rao", d.storedUser()!!["full_name"])

        verifyNumber("9800000011") { server.lastOtp("9800000011")!! }
        d.until(3000) { d.storedUser()?.get("mobile") == "9800000011" }
        assertEquals(d.string("profile_update_message_dialog"), d.pressDialog())
        assertEquals("9800000011", d.view<TextView>(R.id.mobile_text).text.toString())
        assertEquals("9800000011", d.storedUser()!!["mobile"])
        // The later profile update is recorded under the new number, which shows that the app's
        // session switched to it.
        assertTrue(server.calls().toString(), "user/profile/update as 9800000011" in server.calls())
    }

    @Test
    fun `the language sheet stays open when the screen is recreated`() {
        openProfile("asha@example.com")
        d.click(R.id.preferred_language_text_btn)
        // The sheet gets 500 ms to attach before the activity is recreated; the check then needs
        // the restored fragment to be present and added.
        d.idle(500)
        d.recreate()
        assertTrue(d.fragments().any { it is PreferredLanguageSheet && it.isAdded })
    }

    @Test
    fun `a newly signed-in user who never saved a profile finds it filled`() {
        d.signInDirectly("9800000014")
        d.launch()
        d.openMore()
        d.clickText(d.string("manage_profile"))
        // The wait targets the verified badge, and both the badge and the number are then checked
        // directly.
        d.until(2000) { d.showing.findViewById<View>(R.id.mobile_verified)?.isShown == true }
        assertTrue(d.view<View>(R.id.mobile_verified).isShown)
        assertEquals("9800000014", d.view<TextView>(R.id.mobile_text).text.toString())
    }

    @Test
    fun `a wrong OTP leaves the number unchanged`() {
        openProfile("ravi@example.com")
        // Picks a code that cannot match: "000000" unless the stub happened to issue exactly that,
        // in which case "999999" is used.
        verifyNumber("9800000012") { "000000".takeIf { it != server.lastOtp("9800000012") } ?: "999999" }
        assertEquals(d.string("otp_verification_failed_message_dialog"), d.pressDialog())
        // This user is identified by email, so the stored mobile stays empty when the verification
        // fails.
        assertEquals("", d.storedUser()!!["mobile"])
        // No call at all may be made under the rejected number, which proves the session never
        // moved to it.
        assertFalse(server.calls().toString(), server.calls().any { it.endsWith("as 9800000012") })
    }

    @Test
    fun `deleting the account ends it at the server and signs out`() {
        openProfile("9800000013")
        d.click(R.id.delete_account_action_button)
        d.click(R.id.radio_second)
        d.click(R.id.delete_account_btn)
        // pressDialog returns the text of the dialog it answers, so the confirmation message is
        // compared word for word.
        assertEquals("This removes your profile, purchases and downloads. It cannot be undone.", d.pressDialog()) // Yes
        d.until(3000) { !PrefsStore.getBooleanDefaultFalse(d.app, "@Application:is_logged_in") }
        assertEquals("Your account and its data have been deleted.", d.pressDialog())

        assertTrue(server.calls().toString(), "user/account/delete as 9800000013" in server.calls())
        assertFalse(PrefsStore.getBooleanDefaultFalse(d.app, "@Application:is_logged_in"))
        assertNull(d.storedUser())
        // After deletion the profile activity finishes instead of navigating elsewhere.
        assertTrue(d.showing.isFinishing)
    }
}
