/*
 * Holds both names, an email, an optional avatar URL and an avatar-removal flag.
 */
package account.ui

data class EditProfileAttempt(
    val firstName: String,
    val lastName: String,
    val email: String,
    val avatarUrl: String?,
    val avatarRemove: Boolean
)
