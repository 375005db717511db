/*
 * Holds a server message read from JSON. The action and dismiss texts default to null when their
 * keys are absent. createdAt is typed as Instant, so the Moshi instance needs an Instant adapter
 * registered.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class ServerMessage(
    @Json(name = "id") val id: String,
    @Json(name = "message") val message: String,
    @Json(name = "action_text") val actionText: String? = null,
    @Json(name = "action_url") val actionUrl: String? = null,
    @Json(name = "dismiss_text") val dismissText: String? = null,
    @Json(name = "created_at") val createdAt: Instant
)
