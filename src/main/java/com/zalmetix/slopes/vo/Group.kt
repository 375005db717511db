/*
 * Holds a group's required id and name plus a thumbnail URL and owner flag that may be null; JSON
 * names are "thumb_url" and "is_owner".
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Group(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "thumb_url")
    val avatarUrl: String?,
    @Json(name = "is_owner")
    val isOwner: Boolean?
)
