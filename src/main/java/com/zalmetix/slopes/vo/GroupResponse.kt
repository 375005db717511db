/*
 * Wraps a Group read from the "data" member, plus an optional "links" value that defaults to null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupResponse(
    @Json(name = "data")
    val group: Group,
    @Json(name = "links")
    val link: Link? = null
)
