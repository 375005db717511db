/*
 * Describes one family member as four strings, each of which may be null; identifier is read from
 * the JSON key "id".
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FamilyMember(
    @Json(name = "id") val identifier: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "avatar_url") val avatarUrl: String?,
)
