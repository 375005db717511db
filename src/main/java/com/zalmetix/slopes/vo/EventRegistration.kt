/*
 * Describes one event registration and turns its start and end text into instants. The times are
 * kept as raw strings. Each parse call picks a zone from timeIsLocal and then reads the text with
 * the shared pattern.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

@JsonClass(generateAdapter = true)
data class EventRegistration (
  @Json(name = "id") val id: String,
  @Json(name = "title") val title: String,
  @Json(name = "starts") val startsRaw: String,
  @Json(name = "ends") val endsRaw: String,
  @Json(name = "logo_url") val logoImageUrl: String?,
  @Json(name = "goal") val goal: String?,
  @Json(name = "user_goal") val userGoal: Double,
  @Json(name = "user_progress") val userProgress: Double,
  @Json(name = "goal_type") val goalType: String?,
  @Json(name = "use_local_timezone") val timeIsLocal: Boolean,
  @Json(name = "goal_show_multiples") val goalShowMultiples: Boolean?,

  ) {
  fun parseStarts(): Instant {
    // withZone returns a new formatter, so the shared one stays zone-free. With timeIsLocal true,
    // text read on a device at UTC+2 gives an instant two hours earlier than the same text read as
    // UTC.
    val formatter = dateTimeFormatter.run { // use JSON payload `use_local_timezone` setting
      if (timeIsLocal) withZone(ZoneId.systemDefault())
      else withZone(ZoneId.ofOffset("", ZoneOffset.UTC))
    }

    return formatter.parse(startsRaw, Instant::from)
  }

  fun parseEnds(): Instant {
    val formatter = dateTimeFormatter.run { // use JSON payload `use_local_timezone` setting
      if (timeIsLocal) withZone(ZoneId.systemDefault())
      else withZone(ZoneId.ofOffset("", ZoneOffset.UTC))
    }

    return formatter.parse(endsRaw, Instant::from)
  }

  companion object {
    /**
     * The text must match this pattern exactly, with no zone in it; anything else makes parse
     * throw DateTimeParseException.
     */
    val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
  }
}
