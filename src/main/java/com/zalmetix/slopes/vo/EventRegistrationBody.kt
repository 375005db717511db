/*
 * Carries one Boolean flag, serialized under the JSON key share_location.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventRegistrationBody(
  @Json(name = "share_location")
  val shareLocation: Boolean
)
