/*
 * Wraps the required uploadEndpoints object as a map from String keys to String values.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestUploadEndpointsResponse(
    @Json(name = "uploadEndpoints") val uploadEndpoints: Map<String, String>,
)
