package crypto

import android.content.Context
import android.util.Base64
import com.fenlatro.torribex.utils.EncryptionUtil
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The backend's payload encoding. A payload is AES-256-GCM under the SHA-256 of the native key
 * (EncryptionUtil.getDK), sent as URL-safe Base64 (no padding) of a 12-byte IV followed by the
 * ciphertext and tag. A request signature is the hex HMAC-SHA256 of "/path/body" under the native
 * secret (EncryptionUtil.getDS).
 */
object PayloadDecryptor {

    private const val FLAGS = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
    private const val IV_SIZE = 12
    private val random = SecureRandom()

    private fun key() = SecretKeySpec(
        MessageDigest.getInstance("SHA-256").digest(EncryptionUtil.getDKSafe().toByteArray()), "AES"
    )

    fun encryptPayload(payload: String): String {
        val iv = ByteArray(IV_SIZE).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key(), GCMParameterSpec(128, iv))
        return Base64.encodeToString(iv + cipher.doFinal(payload.toByteArray()), FLAGS)
    }

    /**
     * Null gives "". Text that is not in this encoding (a value stored in plain, the word "null")
     * comes back unchanged.
     */
    fun decrypt(payload: String?): String {
        if (payload == null) return ""
        return try {
            val data = Base64.decode(payload, FLAGS)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, key(), GCMParameterSpec(128, data, 0, IV_SIZE))
            String(cipher.doFinal(data, IV_SIZE, data.size - IV_SIZE))
        } catch (e: Exception) {
            payload
        }
    }

    /** Encodes a value for storage, in the same encoding. */
    fun encode(value: String): String = encryptPayload(value)

    /** The request token: the session id (stored plain or encoded) in a fresh encoding. */
    fun createToken(uuid: String?): String = encryptPayload(decrypt(uuid))

    fun signProcess(context: Context, data: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(EncryptionUtil.getDSSafe().toByteArray(), "HmacSHA256"))
        return mac.doFinal(data.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
