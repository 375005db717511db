/*
 * Account details decoded by Moshi from JSON keys named in @Json. They cover identity,
 * linked-service flags, pass data, favourite resorts, first-seen time and an in-app purchase
 * token. Timestamps are Instant values, so the Moshi instance needs an adapter for that type.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import java.time.Instant
import com.squareup.moshi.JsonClass

/**
 * Parameters with defaults take those values when the key is absent. id and email have no default
 * and are non-null, so decoding fails without them.
 */
@JsonClass(generateAdapter = true)
data class AccountResponse (
    @Json(name = "id")
    val id: String,
    @Json(name = "email")
    val email: String,
    @Json(name = "firstname")
    val firstName: String? = null,
    @Json(name = "lastname")
    val lastName: String? = null,
    @Json(name = "strava_enabled")
    val stravaEnabled: Boolean = false,
    @Json(name = "garmin_enabled")
    val garminEnabled: Boolean = false,
    @Json(name = "ikon_enabled")
    val ikonEnabled: Boolean = false,
    @Json(name = "insta360_enabled")
    val insta360Enabled: Boolean = false,
    @Json(name = "avatar_url")
    val avatarUrl: String? = null,
    @Json(name = "flags")
    val flags: List<String> = emptyList(),
    @Json(name = "unused_passes")
    val unusedPasses: List<UnusedPass> = emptyList(),
    @Json(name = "pending_transfers")
    val pendingTransfers: List<PassTransfer> = emptyList(),
    @Json(name = "pass_ranges")
    val passRanges: List<PassRange>?,
    @Json(name = "pass_expiration")
    val passExpiration: Instant?,
    @Json(name = "fav_resorts")
    val favoriteResorts: List<String>? = null,
    @Json(name = "first_seen")
    val firstSeen: Instant? = null,
    @Json(name = "iap_account_token")
    val iapAccountToken: String? = null
)
