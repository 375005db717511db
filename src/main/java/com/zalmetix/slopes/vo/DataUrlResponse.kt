/*
 * Wraps the UrlResponse found under the JSON "data" member.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataUrlResponse(
  @Json(name = "data")
  val data: UrlResponse
)
