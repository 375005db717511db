/*
 * Holds the list of event registrations found under the data key.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventsResponse(@Json(name = "data") val data: List<EventRegistration>
)
