/*
 * Holds a participant count and a generatedAt instant, mapped from participant_count and
 * generated_at.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class EventParticipantsMeta(
  @Json(name = "participant_count")
  val participantCount: Int,
  @Json(name = "generated_at")
  val generatedAt: Instant
)
