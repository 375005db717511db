// Credential Manager's get-credential exceptions under the short names the code uses: e_2 the base
// GetCredentialException, c_2 the cancellation, f the no-credential one, d_2(1, message) the
// interrupted one and d_2(any other kind, message) the unknown one.
@file:Suppress("ClassName", "FunctionName", "unused")

package k0

import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialInterruptedException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.NoCredentialException

typealias e_2 = GetCredentialException
typealias c_2 = GetCredentialCancellationException
typealias f = NoCredentialException

/** Kind 1: GetCredentialInterruptedException; any other kind: GetCredentialUnknownException. */
fun d_2(kind: Int, message: CharSequence?): GetCredentialException =
    if (kind == 1) GetCredentialInterruptedException(message) else GetCredentialUnknownException(message)
