/*
 * Immutable bundle of totals, averages, season figures and maxima; only avgRunSpeed is nullable,
 * so readers must handle its absence.
 */
package com.zalmetix.slopes.vo

data class SummaryStats(
  val totalDays: Long,
  val totalRunVertical: Double,
  val totalRunDistance: Double,
  val totalTime: Double,
  val totalRuns: Long,
  val avgRunVertical: Double,
  val avgRunDistance: Double,
  val avgRunSpeed: Double?,
  val seasonAvgDays: Double,
  val seasonBiggestDayStreak: Int,
  val seasonMaxDays: Long,
  val topRunSpeed: Double,
  val tallestRun: Double,
  val longestRun: Double,
  val peakAltitude: Double
)
