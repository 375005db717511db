/*
 * Pairs an optional trip patch under "data" with a friends list that becomes empty when absent.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class TripUpdatedResponse(
        @Json(name = "data") val patchData: TripPatchData?,
        @Json(name = "friends") val friends: List<OnlineFriend> = emptyList())
