// Stand-in for androidx.credentials (Credential Manager), written for this project: there is no
// account provider here, so getCredential answers NoCredentialException ("no account") unless a
// test has set a response with CredentialManager.setTestResponse.
package androidx.credentials

import android.content.Context
import android.os.Bundle
import androidx.credentials.exceptions.NoCredentialException

class CredentialManager private constructor() {

    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse =
        testResponse ?: throw NoCredentialException("No credentials available")

    companion object {
        private var testResponse: GetCredentialResponse? = null

        @JvmStatic
        fun create(context: Context): CredentialManager = CredentialManager()

        /** For tests only: the response the next getCredential calls give (null: no account). */
        @JvmStatic
        fun setTestResponse(response: GetCredentialResponse?) {
            testResponse = response
        }
    }
}

open class CredentialOption(type: String, requestData: Bundle)

class GetCredentialRequest private constructor(credentialOptions: List<CredentialOption>) {
    class Builder {
        private val options = mutableListOf<CredentialOption>()
        fun addCredentialOption(option: CredentialOption): Builder = apply { options.add(option) }
        fun build(): GetCredentialRequest = GetCredentialRequest(options.toList())
    }
}

class GetCredentialResponse(val credential: Credential)

abstract class Credential(val type: String, val data: Bundle)

open class CustomCredential(type: String, data: Bundle) : Credential(type, data)
