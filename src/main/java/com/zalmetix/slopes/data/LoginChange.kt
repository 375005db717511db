/*
 * A UserChange event carrying the new logged-in state.
 */
package com.zalmetix.slopes.data

data class LoginChange(
    val loggedIn: Boolean
) : UserChange()
