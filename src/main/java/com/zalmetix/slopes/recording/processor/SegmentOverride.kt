/*
 * Moshi value that marks a time span with a segment type string, which toSegmentType maps to
 * SegmentType.
 */
package com.zalmetix.slopes.recording.processor

import app.activity.processing.SegmentType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.Instant

@JsonClass(generateAdapter = true)
data class SegmentOverride(
  @Json(name = "type") internal val type: String,
  @Json(name = "start") val start: Instant,
  @Json(name = "end") val end: Instant
) {
  companion object {
    /**
     * ignore is listed here but has no branch in toSegmentType, so it maps to UNKNOWN.
     */
    val VALID_TYPES = setOf("run", "lift", "climb", "mixed", "ignore")
  }

  fun toSegmentType() = when (type) {
    "run" -> SegmentType.RUN
    "lift" -> SegmentType.LIFT
    "climb" -> SegmentType.USER_ASCENT
    "mixed" -> SegmentType.USER_MIXED
    else -> SegmentType.UNKNOWN
  }

  /**
   * Example: start at 100 s, end at 160 s, type lift gives 100-160:lift.
   */
  override fun toString(): String = "${start.epochSecond}-${end.epochSecond}:$type"
}
