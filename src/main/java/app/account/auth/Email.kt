/*
 * Email-and-password credential that also carries the user's first and last name.
 */
package app.account.auth

data class Email (
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String
) : Credentials()
