/*
 * Holds a trip record in which every field is nullable and defaults to null, so a JSON object that
 * carries only some keys still decodes. The @Json names map wire keys such as "timezone_offset"
 * and "inviteURL" to Kotlin property names.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import java.time.Instant
import java.time.ZoneOffset

/**
 * With generateAdapter set to true, Moshi uses TripPatchDataJsonAdapter to read and write this
 * class.
 */
@JsonClass(generateAdapter = true)
data class TripPatchData(@Json(name = "id") val identifier: String? = null,
                         @Json(name = "version") val version: String? = null,
                         @Json(name = "name") val name: String? = null,
                         @Json(name = "start") val start: Instant? = null,
                         @Json(name = "end") val end: Instant? = null,
                         @Json(name = "timezone_offset") val timezoneOffset: ZoneOffset? = null,
                         @Json(name = "owner") val owner: String? = null,
                         @Json(name = "role") val role: String? = null,
                         @Json(name = "inviteURL") val inviteUrl: String? = null,
                         @Json(name = "registered") val registered: List<String>? = null,
                         @Json(name = "destinations") val destinations: List<Destination>? = null
)
