/*
 * Obtains a Google ID token through the Credential Manager and returns it as a string, or null on
 * any failure it catches. loginWithGoogle builds a request carrying the server client id and a
 * fresh random nonce, then waits for the user's choice. When authorizedOnly is true, the picker is
 * limited to accounts the user has already authorized and may pick one automatically. A
 * NoCredentialException in that mode starts one retry that offers every account. The init block
 * ties credential state to the user store, so the next sign-in starts without a remembered
 * account.
 */
package app.coroutine

import android.app.Application
import android.content.Context
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import app.activity.UserStore2
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.zalmetix.slopes.KeyHelper
import java.security.SecureRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class GoogleSignInHelper(application: Application, userStore: UserStore2) {
    init {
        // Every change of the stored account clears the credential manager's state on the IO scope; the
        // result is not awaited and the emitted value is ignored.
        userStore.changes.subscribe {
            scope.launch {
                credentialManager.clearCredentialState(ClearCredentialStateRequest())
            }
        }
    }

    /**
     * SupervisorJob keeps one failed clear from cancelling the later launches on this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val credentialManager = CredentialManager.create(application)

    /** [loginWithGoogle] under the onboarding task's name. */
    suspend fun signIn(context: Context, authorizedOnly: Boolean): String? = loginWithGoogle(context, authorizedOnly)

    suspend fun loginWithGoogle(
        context: Context,
        authorizedOnly: Boolean
    ): String? {
        // Shared by both failure branches so each logs the exception with its reason and yields
        // null the same way.
        fun logFailure(e: GetCredentialException, reason: String?): String? {
            Ze.d_2.a.d(e, "Failed to get credential: $reason")
            return null
        }
        Ze.d_2.a.f("Attempting Google login. authorizedOnly? $authorizedOnly")
        val clientId = KeyHelper.googleServerClient()
        // require sits outside the try, so its IllegalArgumentException for an empty key goes to
        // the caller instead of becoming a null result.
        require(clientId.isNotEmpty()) { "serverClientId should not be empty" }
        // 32 random bytes, URL-safe Base64 without padding or line breaks
        val nonceBytes = ByteArray(32)
        SecureRandom().nextBytes(nonceBytes)
        val nonce = Base64.encodeToString(
            nonceBytes,
            Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING
        )
        // authorizedOnly drives both flags: true filters to authorized accounts and allows
        // auto-selection, false lists every account and always asks.
        val googleIdOption = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(authorizedOnly)
            .setAutoSelectEnabled(authorizedOnly)
            .setServerClientId(clientId)
            .setNonce(nonce)
            .build()
        val request = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()
        try {
            // Suspends until the user picks or the request fails; failures arrive as
            // GetCredentialException subclasses handled in the catch below.
            val result = credentialManager.getCredential(context, request)
            when (val credential = result.credential) {
                is CustomCredential -> {
                    // A CustomCredential of any other type skips this block and returns null
                    // without logging.
                    if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                        try {
                            val googleIdTokenCredential =
                                GoogleIdTokenCredential.createFrom(credential.data)
                            return googleIdTokenCredential.idToken
                        } catch (e: Throwable) {
                            val msg = "Received an invalid Google ID token response: ${e.localizedMessage}"
                            Ze.d_2.a.d(e, msg)
                            return null
                        }
                    }
                    return null
                }
                else -> {
                    Ze.d_2.a.b("Unexpected credential type: $credential")
                    return null
                }
            }
        } catch (e: GetCredentialException) {
            when (e) {
                is NoCredentialException -> {
                    // No authorized account found: retry offering every account
                    if (authorizedOnly) {
                        // The retry passes false, so it happens at most once; a second
                        // NoCredentialException goes to logFailure.
                        return loginWithGoogle(context, authorizedOnly = false)
                    }
                    return logFailure(e, e.localizedMessage)
                }

                else -> return logFailure(e, e.localizedMessage)
            }
        }
    }
}
