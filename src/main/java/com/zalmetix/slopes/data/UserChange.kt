package com.zalmetix.slopes.data

/**
 * A sealed base, so every kind of change emitted through UserStore.changes is a subclass declared
 * in this module.
 */
sealed class UserChange {
    /** Signing in or out and a change of the purchases can change the user's pass access. */
    val changesAccess: Boolean
        get() = this is LoginChange || this is PassChange
}
