package com.zalmetix.slopes.db

/** Row of Action.sq:lifetimeActionStats; the averages are null when there is no run. */
data class LifetimeActionStats(
  val totalRunDistance: Double,
  val totalRunVertical: Double,
  val tallestRun: Double,
  val longestRun: Double,
  val topRunSpeed: Double,
  val peakAltitude: Double,
  val runTime: Double,
  val liftTime: Double,
  val avgRunSpeed: Double?,
  val avgRunVertical: Double?,
  val avgRunDistance: Double?,
  val runCount: Long,
)
