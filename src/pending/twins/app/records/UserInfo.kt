/*
 * Snapshot of a user's identity, login state, profile text and account flags. Every profile string
 * except id is nullable.
 */
package app.records

data class UserInfo(
    val id: String,
    val isLoggedIn: Boolean,
    val avatarUrl: String?,
    val fullName: String?,
    val shortName: String?,
    val initials: String?,
    val email: String?,
    val hasPremium: Boolean,
    val inFamily: Boolean,
    val runsFamily: Boolean,
    val isAmbassador: Boolean,
    val isEmployee: Boolean
)
