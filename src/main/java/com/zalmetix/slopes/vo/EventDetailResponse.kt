/*
 * Wraps one required, non-null EventDetail stored under the JSON key "data".
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventDetailResponse(
  @Json(name = "data")
  val data: EventDetail
)
