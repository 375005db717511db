/*
 * Holds one event participant: a joined_at instant and the OnlineFriend record under participant.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class EventParticipant(
  @Json(name = "joined_at")
  val joinedAt: Instant,
  @Json(name = "participant")
  val participant: OnlineFriend
)
