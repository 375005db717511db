package com.melvinia.beacon.model

/**
 * The user as the SDK hands it out: the internal user's profile fields under the same names.
 */
data class BeaconUser(
    val email: String,
    val name: String?,
    val company: String?,
    val jobTitle: String?,
    val avatar: String?,
    val customerProperties: Map<String, String>,
)
