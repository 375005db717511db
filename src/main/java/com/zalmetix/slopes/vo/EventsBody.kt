/*
 * Wraps a list of events, each kept as a string-keyed map of JSON values.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventsBody(
    @Json(name = "events") val events: List<Map<String, Any?>>
)
