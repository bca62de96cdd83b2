// Stand-in for the Google ID library's sign-in option (com.google.android.libraries.identity.googleid),
// used with the Credential Manager stand-in in stubs/credentials; it only takes the request values.
package com.google.android.libraries.identity.googleid

import android.os.Bundle
import androidx.credentials.CredentialOption

class GetSignInWithGoogleOption private constructor(
    serverClientId: String,
    nonce: String?
) : CredentialOption(
    "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL",
    Bundle().apply {
        putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_SERVER_CLIENT_ID", serverClientId)
        putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_NONCE", nonce)
    }
) {
    class Builder(private val serverClientId: String) {
        private var nonce: String? = null
        fun setNonce(nonce: String?): Builder = apply { this.nonce = nonce }
        fun build(): GetSignInWithGoogleOption = GetSignInWithGoogleOption(serverClientId, nonce)
    }
}

class GoogleIdTokenParsingException(cause: Throwable? = null) : Exception(cause)
