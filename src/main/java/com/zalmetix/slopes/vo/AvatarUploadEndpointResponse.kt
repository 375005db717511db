/*
 * Response carrying the single required upload endpoint string for an avatar.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvatarUploadEndpointResponse(
    @Json(name = "uploadEndpoint") val uploadEndpoint: String,
)
