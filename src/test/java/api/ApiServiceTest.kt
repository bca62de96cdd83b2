/*
 * Runs the app's Retrofit ApiService against a backend server started once for the class. It
 * requests a sign-up code, checks that a wrong code is refused and the server's code accepted,
 * then uses the returned session for a signed history call. Each request body is built by hand:
 * token and signature are added to the JSON, then the whole object is encrypted.
 */
package api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.fenlatro.torribex.utils.EncryptionUtil
import crypto.PayloadDecryptor
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.BackendStub

@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {

    companion object {
        lateinit var server: BackendStub

        @BeforeClass @JvmStatic fun start() { server = BackendStub.start(0) }

        @AfterClass @JvmStatic fun stop() = server.stop()
    }

    private val api = Retrofit.Builder().baseUrl(EncryptionUtil.getBaseUrlSafe())
        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)

    /**
     * The signature covers the path and the JSON as it stands once the token is in, so the token
     * must be put first; the default token is the literal text "null", used for calls made before
     * sign-in.
     */
    private fun signed(path: String, body: JSONObject, token: String = "null"): String {
        val context = ApplicationProvider.getApplicationContext<Context>()
        body.put("token", token)
        body.put("signature", PayloadDecryptor.signProcess(context, "/$path/$body"))
        return PayloadDecryptor.encryptPayload(body.toString())
    }

    private fun otpBody(otp: String? = null) = JSONObject().put("mode", "ph").put("user_mobile", "9800000002")
        .put("country_code", "+91").put("req_type", "ph").apply { otp?.let { put("otp", it) } }

    @Test
    fun `OTP sent through the app's ApiService signs the user in only with the server's code`() = runBlocking {
        assertEquals(200, api.sendSignUpOtp(signed("auth/sendotp", otpBody())).code)
        val otp = server.lastOtp("9800000002")
        // Picks a code that always differs from the real one, so the refusal cannot pass by
        // chance.
        val wrong = if (otp == "000000") "000001" else "000000"

        val refused = JSONObject(PayloadDecryptor.decrypt(api.verifySignUpOtp(signed("auth/verifyotp", otpBody(wrong))).payload))
        assertFalse(refused.getBoolean("success"))

        val reply = JSONObject(PayloadDecryptor.decrypt(api.verifySignUpOtp(signed("auth/verifyotp", otpBody(otp))).payload))
        assertTrue(reply.getBoolean("success"))
        // The token inside the reply is itself encrypted; it is decrypted, then passed through
        // createToken to become the history call's token.
        val session = PayloadDecryptor.decrypt(reply.getJSONObject("payload").getJSONObject("auth").getString("token"))

        val history = api.userHistory(signed("user/history", JSONObject(), PayloadDecryptor.createToken(session)))
        assertEquals(200, history.code)
    }
}
