/*
 * Holds an optional bpm and time beside a non-null targetTime and a flag.
 */
package com.zalmetix.slopes.vo

import java.time.Instant

data class ScrubbedHeartRate(
  val bpm: Double?,
  val time: Instant?,
  val targetTime: Instant,
  val outsideTimeRange: Boolean
)
