/*
 * Pairs an optional owner with an optional list of members, all as FamilyMember values.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FamilyResponse(
    @Json(name = "owner") val owner: FamilyMember?,
    @Json(name = "members") val members: List<FamilyMember>?,
)
