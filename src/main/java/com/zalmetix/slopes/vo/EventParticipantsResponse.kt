/*
 * Pairs a list of EventParticipant, empty when data is absent, with required metadata from meta.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventParticipantsResponse(
  @Json(name = "data")
  val data: List<EventParticipant> = emptyList(),
  @Json(name = "meta")
  val meta: EventParticipantsMeta
)
