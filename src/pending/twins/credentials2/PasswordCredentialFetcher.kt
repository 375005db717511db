/*
 * Asks the credential manager wrapper for a saved password. It returns null when none exists, when
 * the result is another credential type or when the request fails, and only general credential
 * failures are logged.
 */
package credentials2

import android.app.Application
import android.content.Context
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import app.codec.TaggedDelegate
import he.Logger3
import k0.c_2

class PasswordCredentialFetcher(activity: Application) {

    private val credentialManager = TaggedDelegate(activity, 4)

    suspend fun fetchSavedPassword(activity: Context): PasswordCredential? {
        // An empty allowed-user set places no limit on which saved account may be returned.
        val userIdsToUse = emptySet<String>()

        val option1 = GetPasswordOption(allowedUserIds = userIdsToUse)
        val request = GetCredentialRequest(listOf(option1))
        // NoCredentialException is caught before the general GetCredentialException, so having no
        // saved password returns null with no warning.
        return try {
            val response = credentialManager.getCredential(activity, request)

            val credential = response.credential
            credential as? PasswordCredential

        } catch (e: NoCredentialException) {
            null
        } catch (e: c_2) {
            null
        }
        catch (e: GetCredentialException) {
            "Failed to fetch saved password credential: ${e.localizedMessage}".let {
                Logger3.warn(e, it)
                null
            }
        }
    }
}
