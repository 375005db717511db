/*
 * Keeps the values sent in one profile edit, so a rejected email can be shown again.
 */
package app.account.manage

data class EditProfileAttempt(val firstName: String,
                              val lastName: String,
                              val email: String,
                              val avatarUrl: String?,
                              val avatarRemove: Boolean)
