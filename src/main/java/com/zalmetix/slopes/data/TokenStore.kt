package com.zalmetix.slopes.data

/** Holds the session token the server gave at sign-in (the Authorization header value). */
interface TokenStore {
    /** Null while signed out. */
    val token: String?
}
