/*
 * Gets a Google ID token through the credential manager wrapper. It first tries only accounts
 * already authorized, with auto-select, and falls back to offering every account when none exist.
 * Each request carries a fresh random nonce. Whenever the user store's migration queue emits, the
 * stored credential state is cleared on a background scope. Credential and token-parsing failures
 * are logged and return null.
 */
package credentials2

import android.app.Application
import android.content.Context
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import app.activity2.UserStore
import app.codec.TaggedDelegate
import com.zalmetix.slopes.KeyHelper
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import he.Logger3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.security.SecureRandom

class GoogleSignInHelper(
    context: Application, userStore: UserStore,
) {

    /**
     * Kotlin runs initializers in declaration order, so scope and credentialManager below are
     * assigned after this subscription is made; the lambda reads them when the queue emits.
     */
    init {
        userStore.migrationQueue.subscribe {
            scope.launch { credentialManager.clearCredentialState(ClearCredentialStateRequest()) }
        }
    }

    /**
     * SupervisorJob stops one failed clear from cancelling the scope and any later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val credentialManager = TaggedDelegate(context, 4)

    suspend fun signIn(activity: Context, autoOnly: Boolean): String? {
        Logger3.info("Attempting Google login. authorizedOnly? $autoOnly")
        val serverClientId = KeyHelper.googleServerClient()
        // One flag drives both settings: true limits the choice to accounts already authorized and
        // lets a single match be picked without a prompt.
        val googleIdOption = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(autoOnly)
            .setAutoSelectEnabled(autoOnly)
            .setServerClientId(serverClientId)
            .setNonce(generateNonce())
            .build()

        val request = GetCredentialRequest(listOf(googleIdOption))

        val result = try {
            credentialManager.getCredential(context = activity, request = request)
        } catch (e: GetCredentialException) {
            // nothing authorized yet: retry offering every account
            if (e is NoCredentialException && autoOnly) {
                // This recurses at most once, because the retry passes false and the condition
                // needs autoOnly to be true.
                return signIn(activity, false)
            }
            "Failed to get credential: ${e.localizedMessage}".let {
                Logger3.error(e, it)
            }
            return null
        }

        val credential = result.credential

        // Only a CustomCredential of the Google ID token type yields a token; a custom credential
        // of any other type falls through to null without logging.
        if (credential is CustomCredential) {
            if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                try {
                    val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                    return googleIdTokenCredential.idToken
                } catch (e: Throwable) {
                    "Received an invalid Google ID token response: ${e.localizedMessage}".let {
                        Logger3.error(e, it)
                    }
                }
            }
        } else {
            Logger3.warn("Unexpected credential type: $credential")
        }
        return null
    }

    // 32 random bytes, URL-safe Base64 without padding or line breaks
    private fun generateNonce(): String {
        val bytes = ByteArray(32)
        SecureRandom().nextBytes(bytes)
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }
}
