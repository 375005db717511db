/*
 * Pairs a required pass read from JSON "data" with an optional link from "links" that defaults to
 * null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClaimPassResponse(
    @Json(name = "data") val pass: IncomingPass,
    @Json(name = "links") val link: Link? = null
)
