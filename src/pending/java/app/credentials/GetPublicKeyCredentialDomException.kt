package app.credentials

import librarymembers.*
/**
 * A subtype of the `GetCredentialCustomException` where an error has
 * happened in `GET` operation for getting any public key credential type.
 *
 * Its type is the DOM exception type of [errorType] appended to a fixed prefix.
 *
 * @param message the error message
 */
class GetPublicKeyCredentialDomException(
    errorType: l0.a_2,
    message: kotlin.String?) : k0.e_2("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/${errorType.a}", message) {
    /**
     * Runs after the superclass constructor, which has already received the same type string.
     */
    init {
        // The exception type must not be empty
        if ("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/${errorType.a}".isEmpty()) {
            // Thrown from the constructor, so no instance is created with an empty type.
            throw IllegalArgumentException("type must not be empty")
        }
    }

    companion object {
        const val u: kotlin.Int = 0
        const val v: kotlin.Int = 0
    }
}
