package com.zalmetix.slopes.vo

/**
 * Friend and empty instances share this shape, so a blank fullName, email or shortName can mean
 * "not known" rather than empty; isLoggedIn false covers both.
 */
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
  val isEmployee: Boolean
) {
  /**
   * Both factories leave every family, ambassador and employee flag false.
   */
  companion object {
    // Return a UserInfo with every field blank or false
    fun empty(): UserInfo = UserInfo("", false, null, "", "", "", "", false, false, false, false, false)
    // Return a UserInfo for a friend (only id, initials, avatar, and premium status)
    fun friend(id: String, initials: String, avatarUrl: String?, hasPremium: Boolean): UserInfo =
      UserInfo(id, false, avatarUrl, "", "", initials, "", hasPremium, false, false, false, false)
  }
}
