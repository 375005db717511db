/*
 * The reply to a pass transfer: a claim URL read from the JSON key url, plus an identifier.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransferPassResponse(
    @Json(name = "url") val claimUrl: String,
    @Json(name = "identifier") val identifier: String
)
