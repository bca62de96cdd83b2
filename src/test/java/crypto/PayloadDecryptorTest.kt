/*
 * Checks PayloadDecryptor against the stub server in both directions. Requests signed and
 * encrypted by the app decode there only for the path they were signed for, and replies encrypted
 * there decrypt in the app. One server serves the whole class, started and stopped by the static
 * JUnit hooks in the companion.
 */
package crypto

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.BackendStub

@RunWith(RobolectricTestRunner::class)
class PayloadDecryptorTest {

    companion object {
        lateinit var server: BackendStub

        @BeforeClass @JvmStatic fun start() { server = BackendStub.start(0) }

        @AfterClass @JvmStatic fun stop() = server.stop()
    }

    /** The request steps of buildSignedParams, decoded by the backend stand-in. */
    private fun signed(path: String, body: JSONObject): String {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The token is put in before signing, so the signed string covers it, e.g.
        // /auth/sendotp/{"user_mobile":"9800000001","token":"null"}; the signature field itself is
        // added only afterwards.
        body.put("token", "null")
        body.put("signature", PayloadDecryptor.signProcess(context, "/$path/$body"))
        return PayloadDecryptor.encryptPayload(body.toString())
    }

    @Test
    fun `a signed payload decodes on the server for its own path only`() {
        val payload = signed("auth/sendotp", JSONObject().put("user_mobile", "9800000001"))
        assertEquals("9800000001", server.decodeRequest("auth/sendotp", payload)!!.get("user_mobile").asString)
        // The path is part of the signed string, so the same payload sent for another path is
        // rejected.
        assertNull(server.decodeRequest("auth/verifyotp", payload))
        assertNull(server.decodeRequest("auth/sendotp", payload.dropLast(2) + "AA"))
    }

    @Test
    fun `server replies decrypt and plain values pass through`() {
        assertEquals("{\"code\":200}", PayloadDecryptor.decrypt(server.encrypt("{\"code\":200}")))
        assertEquals("session-1", PayloadDecryptor.decrypt(PayloadDecryptor.createToken("session-1")))
        assertEquals("null", PayloadDecryptor.decrypt(PayloadDecryptor.encode("null")))
        assertEquals("null", PayloadDecryptor.decrypt("null"))
        // A null input gives an empty string, not null.
        assertEquals("", PayloadDecryptor.decrypt(null))
    }
}
