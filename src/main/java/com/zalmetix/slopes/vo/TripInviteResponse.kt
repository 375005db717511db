/*
 * Invite response: required trip data plus optional links, defaulting to null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripInviteResponse(
  @Json(name = "data")
  val data: TripData,
  @Json(name = "links")
  val link: Link? = null
)
