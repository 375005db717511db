/*
 * Holds the groups read from the optional "member_of" JSON list.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupsResponse(
    @Json(name = "member_of") val memberships: List<Group>?
)
