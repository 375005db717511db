/*
 * Holds the reply to an activity creation, read through a Moshi-generated adapter; an absent
 * friends key becomes an empty list.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityCreatedResponse(
    @Json(name = "replacement") val replacementId: String?,
    @Json(name = "data") val patchData: ActivityPatchData?,
    @Json(name = "friends") val friends: List<OnlineFriend> = emptyList()
)
