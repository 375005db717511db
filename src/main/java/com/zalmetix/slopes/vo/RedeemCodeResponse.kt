/*
 * Response mapping JSON data to a required code and optional links to link.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedeemCodeResponse(
        @Json(name = "data")
        val code: Code,
        @Json(name = "links")
        val link: Link? = null
)
