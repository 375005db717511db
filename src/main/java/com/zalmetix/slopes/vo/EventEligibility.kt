/*
 * Models a JSON object with required can_join and joined flags and optional reason and message
 * strings that default to null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventEligibility(
    @Json(name = "can_join") val canJoin: Boolean,
    @Json(name = "joined") val joined: Boolean,
    @Json(name = "reason") val reason: String? = null,
    @Json(name = "message") val message: String? = null,
)
