/*
 * Holds one required string that JSON carries under the key claim_link.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClaimLinkResponse(
    @Json(name = "claim_link") val claimLink: String
)
