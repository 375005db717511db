/*
 * Trip record mapped to JSON keys by @Json. identifier, name, start, end, timezoneOffset and owner
 * have no defaults, while version, role, inviteUrl and the three lists default to null or empty.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant
import java.time.ZoneOffset

@JsonClass(generateAdapter = true)
data class TripData(
    @Json(name = "id")
    val identifier: String,

    @Json(name = "name")
    val name: String,

    @Json(name = "start")
    val start: Instant,

    @Json(name = "end")
    val end: Instant,

    @Json(name = "version")
    val version: String? = null,

    @Json(name = "timezone_offset")
    val timezoneOffset: ZoneOffset,

    @Json(name = "owner")
    val owner: String,

    @Json(name = "role")
    val role: String? = null,

    @Json(name = "inviteURL")
    val inviteUrl: String? = null,

    @Json(name = "registered")
    val registered: List<String> = emptyList(),

    @Json(name = "destinations")
    val destinations: List<Destination> = emptyList(),

    @Json(name = "friends")
    val friends: List<OnlineFriend> = emptyList()
)
