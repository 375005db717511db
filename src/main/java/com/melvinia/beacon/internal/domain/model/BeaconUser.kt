/*
 * Holds a user's identity and profile and flattens them into a key-value map. Email is always in
 * the map, and each optional field appears only when it is set.
 */
package com.melvinia.beacon.internal.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class BeaconUser @JvmOverloads constructor(
    val email: String,
    val name: String? = null,
    val company: String? = null,
    val jobTitle: String? = null,
    val avatar: String? = null,
    val signature: String? = null,
    val customerProperties: Map<String, String> = emptyMap(),
) {
    // Only non-null profile fields are included; custom properties are merged in last.
    internal fun toMap(): Map<String, Any> = buildMap {
        put("email", email)
        name?.let { put("name", it) }
        company?.let { put("company", it) }
        jobTitle?.let { put("jobTitle", it) }
        avatar?.let { put("avatar", it) }
        signature?.let { put("signature", it) }
        // These are added last, so a custom property keyed "name" replaces the profile name in the
        // map.
        putAll(customerProperties)
    }
}
