/*
 * Models account metadata for Moshi, keyed mostly by camelCase names, with first_seen as the one
 * snake_case key. flags is non-null with no default, so it must be present. Every other property
 * is nullable or has a default.
 */
package com.zalmetix.slopes.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

/**
 * generateAdapter = true makes Moshi codegen produce AccountMetadataJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class AccountMetadata(
    @Json(name = "identifier") val identifier: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "firstName") val firstName: String?,
    @Json(name = "lastName") val lastName: String?,
    @Json(name = "avatarUrl") val avatarUrl: String?,
    @Json(name = "stravaEnabled") val stravaEnabled: Boolean = false,
    @Json(name = "garminEnabled") val garminEnabled: Boolean? = false,
    @Json(name = "ikonEnabled") val ikonEnabled: Boolean? = false,
    @Json(name = "insta360Enabled") val insta360Enabled: Boolean? = false,
    @Json(name = "flags") val flags: List<String>,
    @Json(name = "first_seen") val firstSeen: Instant? = null,
    @Json(name = "iapAccountToken") val iapAccountToken: String? = null,
)
