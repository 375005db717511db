/*
 * Reply to trip creation with an optional replacement id, optional patch data and a friends list
 * that defaults empty.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripCreatedResponse(
    @Json(name = "replacement")
    val replacementId: String?,

    @Json(name = "data")
    val patchData: TripPatchData?,

    @Json(name = "friends")
    val friends: List<OnlineFriend> = emptyList()
)
