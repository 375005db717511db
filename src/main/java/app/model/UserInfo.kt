/*
 * Snapshot of a user's identity, display names, avatar and membership or role flags; only
 * avatarUrl may be null.
 */
package app.model

data class UserInfo(
  val id: String,
  val isLoggedIn: Boolean,
  val avatarUrl: String?,
  val fullName: String,
  val shortName: String,
  val initials: String,
  val email: String,
  val hasPremium: Boolean,
  val inFamily: Boolean,
  val runsFamily: Boolean,
  val isAmbassador: Boolean,
  val isEmployee: Boolean,
)
