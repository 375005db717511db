package com.zalmetix.slopes.data

/**
 * A sealed base, so every kind of change emitted through UserStore.changes is a subclass declared
 * in this module.
 */
sealed class UserChange
