/*
 * Holds the account returned after registration. The id, the email and three service flags must
 * come from JSON, and firstname and lastname may be null. The insta360_enabled, avatar_url, flags
 * and iap_account_token keys fall back to their declared defaults when absent.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterResponse(
    @Json(name = "id")
    val id: String,

    @Json(name = "email")
    val email: String,

    @Json(name = "firstname")
    val firstName: String?,

    @Json(name = "lastname")
    val lastName: String?,

    @Json(name = "strava_enabled")
    val stravaEnabled: Boolean,

    @Json(name = "garmin_enabled")
    val garminEnabled: Boolean,

    @Json(name = "ikon_enabled")
    val ikonEnabled: Boolean,

    @Json(name = "insta360_enabled")
    val insta360Enabled: Boolean = false,

    @Json(name = "avatar_url")
    val avatarUrl: String? = null,

    @Json(name = "flags")
    val flags: List<String> = emptyList(),

    @Json(name = "iap_account_token")
    val iapAccountToken: String? = null
)
