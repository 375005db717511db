/*
 * Credential variant that carries only an ID token string.
 */
package app.account.auth

data class Google(
    val idToken: String
) : Credentials()
