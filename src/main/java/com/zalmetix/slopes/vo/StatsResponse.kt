/*
 * Bundles the required stats and friends lists with optional locationData and visits lists, which
 * default to null when the JSON omits them.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatsResponse(
    @Json(name = "stats") val stats: List<Stat>,
    @Json(name = "locationData") val locationData: List<LocationDatum>? = null,
    @Json(name = "friends") val friends: List<OnlineFriend>,
    @Json(name = "visits") val visits: List<Visit>? = null
)
