/*
 * Purchase record with a signature, a JSON string and a decoded map form; all three are required.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AndroidPurchase(
    @Json(name = "signature") val signature: String,
    @Json(name = "json") val json: String,
    @Json(name = "original_json") val originalJson: Map<String, Any>,
)
