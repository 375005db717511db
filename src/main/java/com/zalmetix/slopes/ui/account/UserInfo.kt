/*
 * Immutable account profile in which every field has a default, so UserInfo() describes a
 * not-logged-in user with empty strings.
 */
package com.zalmetix.slopes.ui.account

data class UserInfo(
    val id:String = "",
    val isLoggedIn: Boolean = false,
    val avatarUrl: String? = null,
    val fullName: String = "",
    val shortName: String = "",
    val initials: String = "",
    val email: String = "",
    val inFamily: Boolean = false,
    val runsFamily: Boolean = false,
    val isAmbassador: Boolean = false
)
