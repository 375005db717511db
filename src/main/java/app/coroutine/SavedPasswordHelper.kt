/*
 * Fetches a password saved for this app through the Credential Manager. The request holds only a
 * password option. The result is the PasswordCredential, or null when none exists, the user
 * cancels, the credential is of another kind, or another credential error occurs. Only that last
 * case is logged.
 */
package app.coroutine

import android.app.Application
import android.content.Context
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import androidx.credentials.CredentialManager

class SavedPasswordHelper(
  application: Application
) {
  val credentialManager = CredentialManager.create(application)

  suspend fun getSavedPasswordCredential(context: Context): PasswordCredential? {
    val request = GetCredentialRequest.Builder()
      .addCredentialOption(GetPasswordOption())
      .build()
    return try {
      // The safe cast gives null instead of throwing if the response holds something other than a
      // password credential.
      val response = credentialManager.getCredential(context, request)
      (response.credential as? PasswordCredential)
    } catch (_: NoCredentialException) { null
    } catch (_: GetCredentialCancellationException) { null
    } catch (e: GetCredentialException) {
      // Reached only for errors other than no-credential and cancellation, which return null
      // silently above.
      Ze.d_2.a.n(e, "Failed to fetch saved password credential: ${e.localizedMessage}")
      null
    }
  }

  /** Offers the saved passwords (the system's credential picker); the picked one, or null. */
  suspend fun requestSavedCredentials(context: Context): PasswordCredential? = getSavedPasswordCredential(context)
}
