/*
 * Beacon reply with lists of user locations and online friends, each defaulting to empty.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BeaconResponse(
    @Json(name = "locations") val locations: List<UserLocation> = emptyList(),
    @Json(name = "friends") val friends: List<OnlineFriend> = emptyList(),
)
