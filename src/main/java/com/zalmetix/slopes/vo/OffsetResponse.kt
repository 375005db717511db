/*
 * Holds the integer read from a JSON object's offset key.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OffsetResponse(
  @Json(name = "offset")
  val offset: Int
)
