/*
 * Holds an activity update's optional patch data and a friends list that defaults to empty.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ActivityUpdatedResponse(
    @Json(name = "data") val patchData: ActivityPatchData?,
    @Json(name = "friends") val friends: List<OnlineFriend> = emptyList(),
)
