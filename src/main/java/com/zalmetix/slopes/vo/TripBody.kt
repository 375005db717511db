/*
 * A trip payload with a name, start and end instants and a UTC offset, all required, plus an
 * optional id and version. The registered and destinations lists default to empty when they are
 * left out of the constructor. Instant and ZoneOffset need adapters registered on the Moshi
 * instance.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import java.time.Instant
import java.time.ZoneOffset
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TripBody(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String,
    @Json(name = "version") val version: String? = null,
    @Json(name = "start") val start: Instant,
    @Json(name = "end") val end: Instant,
    @Json(name = "timezone_offset") val timezoneOffset: ZoneOffset,
    @Json(name = "registered") val registered: List<String> = emptyList(),
    @Json(name = "destinations") val destinations: List<TripDestinationBody> = emptyList()
)
