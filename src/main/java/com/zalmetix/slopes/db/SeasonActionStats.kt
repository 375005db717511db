/*
 * Holds totals, maxima, times and a run count as one value; only the three averages may be null.
 */
package com.zalmetix.slopes.db

data class SeasonActionStats(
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
