/*
 * Tests login from the home login screen: a one-time code by phone or email, Google sign-in
 * through the credential manager, field validation, and recreation with the dialing-code list
 * open. Each test starts from the launch intent and waits for the home login fragment. Helpers
 * open a send-code screen, enter a code, and await a resumed fragment. The codes the stub issued
 * are read back from the server. Success is judged by the stored logged-in flag and the user row
 * in the app database.
 */
package com.fenlatro.torribex.ui.login

import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialResponse
import androidx.fragment.app.Fragment
import app.databinding.OtpLoginBinding
import app.databinding.OtpVerificationBinding
import app.torribex.di.ProvideAppDatabaseFactory
import app.util.PrefsStore
import auth.CountryCodeDialog
import com.fenlatro.torribex.AppDriver
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.source.local.entity.UserEntity
import com.fenlatro.torribex.ui.login.homelogin.HomeLoginFragment
import com.fenlatro.torribex.ui.login.otplogin.SendOtpLoginFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Sign-in from the login screen: by a one-time code sent to a phone number or an email address, or by Google. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash animation only ends when it is drawn
class LoginTest {

    private val d = AppDriver()
    private val server = d.server
    /**
     * Re-read on every use so that it always names the activity now showing, including after a
     * recreate.
     */
    private val app get() = d.showing

    @Before fun setUp() {
        d.start(d.launchIntent())
        // Allows up to 20 s for the splash to hand over to the home login fragment before any test
        // acts.
        d.until(20_000) { d.fragment<HomeLoginFragment>()?.isResumed == true }
    }

    @After fun tearDown() {
        // Clears the stubbed Google credential so that it cannot leak into a later test.
        CredentialManager.setTestResponse(null)
        d.stop()
    }

    private inline fun <reified T : Fragment> await(): T {
        // The fragment's class name is the failure message if the fragment is never resumed.
        assertTrue(T::class.java.simpleName, d.until { d.fragment<T>()?.isResumed == true })
        return d.fragment<T>()!!
    }

    /** The send-code screen for the login button [button], with [value] typed in the field [field]. */
    private fun sendScreen(button: Int, field: (OtpLoginBinding) -> EditText, value: String): OtpLoginBinding {
        app.findViewById<android.view.View>(button).performClick()
        val send = OtpLoginBinding.bind(await<SendOtpLoginFragment>().requireView())
        field(send).setText(value)
        // Lets the main looper run after the text is set, so the send button's enabled state
        // reflects the new value.
        d.idle()
        return send
    }

    private fun enterCode(code: String) {
        val otp = OtpVerificationBinding.bind(await<OtpFragment>().requireView())
        otp.otpView.setText(code)
        otp.verifyOtpButton.performClick()
        // A code counts as answered once either a dialog is showing or the code screen is no
        // longer resumed, which covers both refusal and success.
        assertTrue("the answer to the code", d.until { ShadowDialog.getLatestDialog()?.isShowing == true || d.fragment<OtpFragment>()?.isResumed != true })
    }

    private fun user(): UserEntity? {
        // Opens its own database handle for the single read and closes it afterwards.
        val db = ProvideAppDatabaseFactory.provideAppDatabase(d.app)
        return runBlocking { db.getDao().getUser() }.also { db.close() }
    }

    private val signedIn get() = PrefsStore.getBooleanDefaultFalse(d.app, "@Application:is_logged_in")

    @Test
    fun `by phone a wrong code is refused with its message and the right one signs a new user in to complete the profile`() {
        sendScreen(R.id.phone_login_btn, { it.numberEditText }, "9800000031").getOtpButton.performClick()
        await<OtpFragment>()
        val code = server.lastOtp("9800000031")!!

        // Picks a code that is surely wrong: 000000, unless the real code happens to be 000000, in
        // which case 111111.
        enterCode(if (code == "000000") "111111" else "000000")
        val refused = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.otp_verification_failed_message_dialog), refused.findViewById<TextView>(android.R.id.message).text)
        assertFalse(signedIn)
        // Dismissed so the next enterCode waits for the response to the right code, not for this
        // dialog.
        refused.dismiss()

        enterCode(code)
        await<EditProfileFragment>()
        assertTrue(signedIn)
        // A new user lands on profile completion, yet the flag is already set and the user row
        // holds the number.
        assertEquals("9800000031", user()!!.mobile)
    }

    @Test
    fun `by email the code signs the user in`() {
        sendScreen(R.id.email_login_button, { it.emailEditText }, "viewer@torribex.example").getOtpButton.performClick()
        await<OtpFragment>()

        enterCode(server.lastOtp("viewer@torribex.example")!!)

        await<EditProfileFragment>()
        assertEquals("viewer@torribex.example", user()!!.email)
    }

    @Test
    fun `the dialing-code list closes when the screen is recreated, and the phone screen stays`() {
        // Opens the dialing-code picker from the phone screen, with a valid number typed in.
        sendScreen(R.id.phone_login_btn, { it.numberEditText }, "9800000031").countryCodeSection.performClick()
        d.idle()
        assertTrue(d.fragments().any { it is CountryCodeDialog })

        // After recreation, the phone screen must come back while the country code dialog does
        // not.
        d.recreate()
        await<SendOtpLoginFragment>()
        assertFalse(d.fragments().any { it is CountryCodeDialog })
    }

    @Test
    fun `an empty or short number and an empty or malformed email can't be sent`() {
        val phone = sendScreen(R.id.phone_login_btn, { it.numberEditText }, "")
        assertFalse(phone.getOtpButton.isEnabled)
        // Nine digits still leave the button disabled; the ten-digit number below enables it.
        phone.numberEditText.setText("980000003")
        assertFalse(phone.getOtpButton.isEnabled)
        phone.numberEditText.setText("9800000031")
        assertTrue(phone.getOtpButton.isEnabled)
        phone.backButton.performClick()
        await<HomeLoginFragment>()

        // An address with nothing after the @ is treated as malformed and the button stays
        // disabled.
        val email = sendScreen(R.id.email_login_button, { it.emailEditText }, "viewer@")
        assertFalse(email.getOtpButton.isEnabled)
        email.emailEditText.setText("")
        assertFalse(email.getOtpButton.isEnabled)
        // The stub must have no code recorded for the malformed address.
        assertEquals(null, server.lastOtp("viewer@"))
    }

    @Test
    fun `Google sign-in with no account on the device says so`() {
        app.findViewById<android.view.View>(R.id.google_btn).performClick()
        assertTrue("a message", d.until { ShadowDialog.getLatestDialog()?.isShowing == true })

        // The message is identified by the alert title view, not by the message view.
        assertEquals("No Google account", ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text)
        assertFalse(signedIn)
    }

    @Test
    fun `Google sign-in with the user's own account signs in through the backend`() {
        // The prefix for the Google ID credential's type and bundle keys, so the stubbed response
        // looks like a Google ID token credential.
        val g = "com.google.android.libraries.identity.googleid"
        CredentialManager.setTestResponse(GetCredentialResponse(CustomCredential("$g.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL", bundleOf(
            "$g.BUNDLE_KEY_ID" to "viewer.g@torribex.example", "$g.BUNDLE_KEY_DISPLAY_NAME" to "Gee Viewer", "$g.BUNDLE_KEY_ID_TOKEN" to "google-id-token-1"))))
        // The backend stub accepts this token for the same account, so sign-in can complete
        // through the server.
        server.acceptGoogleAccount("google-id-token-1", "viewer.g@torribex.example", "Gee Viewer")

        app.findViewById<android.view.View>(R.id.google_btn).performClick()

        await<EditProfileFragment>()
        assertTrue(signedIn)
        assertEquals("viewer.g@torribex.example", user()!!.email)
    }
}
