// Stand-in for androidx.credentials exceptions (see stubs/credentials/androidx/credentials/CredentialManager.kt).
package androidx.credentials.exceptions

/**
 * Drops type, which the library exposes.
 */
abstract class GetCredentialException(type: String, errorMessage: CharSequence? = null) :
    Exception(errorMessage?.toString())

class NoCredentialException(errorMessage: CharSequence? = null) :
    GetCredentialException("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", errorMessage)
