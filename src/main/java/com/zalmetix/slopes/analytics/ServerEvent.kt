/*
 * Holds one analytics event, its time and string properties, mapped to the JSON keys name,
 * occurred_at and properties.
 */
package com.zalmetix.slopes.analytics

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class ServerEvent(
		@Json(name = "name") val name: String,
		@Json(name = "occurred_at") val occurredAt: Instant,
		@Json(name = "properties") val properties: Map<String, String>
)
