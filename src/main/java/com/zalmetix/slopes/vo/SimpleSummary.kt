/*
 * Groups an ActivityType with two Double durations, liftTime and runTime, as an immutable value.
 */
package com.zalmetix.slopes.vo

data class SimpleSummary(
  val activityType: ActivityType,
  val liftTime: Double,
  val runTime: Double
)
