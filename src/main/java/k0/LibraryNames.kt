// Credential Manager's get-credential exceptions under the short name the code uses: d_2(1, message) the
// interrupted one and d_2(any other kind, message) the unknown one.
@file:Suppress("ClassName", "FunctionName", "unused")

package k0

import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialInterruptedException
import androidx.credentials.exceptions.GetCredentialUnknownException

/** Kind 1: GetCredentialInterruptedException; any other kind: GetCredentialUnknownException. */
fun d_2(kind: Int, message: CharSequence?): GetCredentialException =
    if (kind == 1) GetCredentialInterruptedException(message) else GetCredentialUnknownException(message)
