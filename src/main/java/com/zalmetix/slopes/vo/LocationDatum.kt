/*
 * Groups an id, its list of LocationLog entries and an unlocked flag, using the same names in
 * JSON.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationDatum(
    @Json(name = "id")
    val id: String,
    @Json(name = "locationLogs")
    val locationLogs: List<LocationLog>,
    @Json(name = "unlocked")
    val unlocked: Boolean,
)
